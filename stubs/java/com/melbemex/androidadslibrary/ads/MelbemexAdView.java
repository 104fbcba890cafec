// Stand-in for the ad SDK's banner view (activity_main): loadAd runs the view's one AdRenderer.
package com.melbemex.androidadslibrary.ads;

import android.content.Context;
import android.util.AttributeSet;

import a.a.a.a.AdRenderer;

public class MelbemexAdView extends BaseAdView {

    private AdRenderer adRenderer;

    public MelbemexAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        if (adRenderer == null) {
            adRenderer = new AdRenderer(this, getAdSize());
        }
        adRenderer.loadAd(adRequest, null);
    }
}
