// Stand-in for the ad SDK's helpers: dp to px, user payload encoding, the "why this ad" notice.
package a.a.a.a;

import android.content.Context;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

public class o {

    public static int getSizeInPx(Context context, int sizeInDp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp,
                context.getResources().getDisplayMetrics());
    }

    public static String encryptUser(String user) {
        if (user == null) {
            return "";
        }
        return Base64.encodeToString(user.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static void openWhyThis(Context context) {
        Toast.makeText(context, "This ad was chosen for this app's ad slot.", Toast.LENGTH_SHORT).show();
    }
}
