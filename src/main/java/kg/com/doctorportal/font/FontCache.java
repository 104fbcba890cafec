/*
 * Loads fonts from the app assets once per file name and keeps them in a static map that later
 * callers reuse.
 */
package kg.com.doctorportal.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();
    public static Typeface getTypeface(String ttf_name, Context context) {
        Typeface mTypeface = fontCache.get(ttf_name);
        // On a miss the file is loaded; if loading throws, null is returned and nothing is stored,
        // so the next call retries the load.
        if (mTypeface == null) {
            try {
                mTypeface = Typeface.createFromAsset(context.getAssets(), ttf_name);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(ttf_name, mTypeface);
        }
        return mTypeface;
    }
}
