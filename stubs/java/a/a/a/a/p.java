// Stand-in for the ad SDK's key/value store over SharedPreferences.
package a.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class p {

    private static p instance;
    private final SharedPreferences prefs;

    private p(Context context) {
        prefs = context.getSharedPreferences("ad_store", Context.MODE_PRIVATE);
    }

    /** Called once by the SDK's initialize. */
    public static synchronized void init(Context context) {
        instance = new p(context.getApplicationContext());
    }

    public static p getInstance() {
        return instance;
    }

    /** A null value removes the key. */
    public void saveValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        return prefs.getString(key, null);
    }
}
