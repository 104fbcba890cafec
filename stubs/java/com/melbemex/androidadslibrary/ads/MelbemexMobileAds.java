// Stand-in for the ad SDK's entry point: set-up, application key and the stored user.
package com.melbemex.androidadslibrary.ads;

import android.content.Context;

import com.squareup.moshi.Moshi;

import a.a.a.a.p;
import io.michaelrocks.paranoid.Deobfuscator$androidadslibrary$Release;

public class MelbemexMobileAds {

    // The same hidden-string id AdRenderer reads the stored user with.
    private static final long USER_KEY_ID = -221186906929831L;
    private static MelbemexMobileAds instance;
    private static String applicationKey;

    public static synchronized void initialize(Context context) {
        applicationKey = context.getPackageName();
        p.init(context);
        instance = new MelbemexMobileAds();
    }

    public static MelbemexMobileAds getInstance() {
        return instance;
    }

    public static String getApplicationKey() {
        return applicationKey;
    }

    public void loginWith(Hcp hcp) {
        String json = new Moshi.Builder().build().adapter(Hcp.class).toJson(hcp);
        p.getInstance().saveValue(Deobfuscator$androidadslibrary$Release.getString(USER_KEY_ID), json);
    }

    public void clearUserData() {
        p.getInstance().saveValue(Deobfuscator$androidadslibrary$Release.getString(USER_KEY_ID), null);
    }
}
