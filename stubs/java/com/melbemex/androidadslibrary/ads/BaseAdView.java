// Stand-in for the ad SDK's base banner view: a FrameLayout with its slot id (the view's id name) and ad size.
package com.melbemex.androidadslibrary.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import a.a.a.a.f;

public class BaseAdView extends FrameLayout {

    private final f adSize = new f("320x50_as", 320, 50);

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getSlotId() {
        return getId() == NO_ID ? "" : getResources().getResourceEntryName(getId());
    }

    public f getAdSize() {
        return adSize;
    }

    public interface OnAdClosedListener {
        void onAdClosedViaBrowser();
    }
}
