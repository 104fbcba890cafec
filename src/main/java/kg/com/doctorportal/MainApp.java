/*
 * Initializes the ad library once, when the app's Application object is created.
 */
package kg.com.doctorportal;

import android.app.Application;

import com.melbemex.androidadslibrary.ads.MelbemexMobileAds;

public class MainApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MelbemexMobileAds.initialize(this);
    }
}
