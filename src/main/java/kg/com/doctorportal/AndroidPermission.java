package kg.com.doctorportal;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and asks for one runtime permission on behalf of an activity. The answer goes to that
 * activity's onRequestPermissionsResult.
 */
public class AndroidPermission {

    AppCompatActivity activity;
    String permission;

    public AndroidPermission(AppCompatActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    public boolean checkPermissions() {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
