// Stand-in for the ad SDK's tagged logger.
package a.a.a.a;

import android.util.Log;

public class q {

    private final String tag;

    private q(String tag) {
        this.tag = tag;
    }

    public static q withTag(String tag) {
        return new q(tag);
    }

    public void log(String message) {
        Log.d(tag, String.valueOf(message));
    }
}
