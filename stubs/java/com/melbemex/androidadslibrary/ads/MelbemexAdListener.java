// Stand-in for the ad SDK's ad event listener.
package com.melbemex.androidadslibrary.ads;

public interface MelbemexAdListener {

    void onAdLoaded();

    void onAdFailedToLoad(String error);

    void onAdClicked();

    void onAdOpened();

    void onAdLeftApplication();
}
