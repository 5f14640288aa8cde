// Stand-in for androidx.core.app.ActivityCompat (not served on Maven Central): the platform permission calls.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The API 23 platform calls are made with no version check, whereas ActivityCompat handles
        // older releases itself.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
