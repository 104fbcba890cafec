/*
 * Static helpers store and read single strings in the app-private shared-preferences file named
 * KEY. clearData wipes every entry in that file and, unlike the other two, needs an instance.
 */
package kg.com.doctorportal.Adapter;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveData {
    public static void saveData(String key, String data, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("KEY", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, data);
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }

    public static String getData(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("KEY", context.MODE_PRIVATE);
        // A key that was never saved reads back as an empty string.
        return sharedPreferences.getString(key, "");
    }

    public void clearData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("KEY", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
