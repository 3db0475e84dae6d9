// Stands in for AndroidX's ActivityCompat.requestPermissions; the answer comes to
// onRequestPermissionsResult with request code 1002.
package activity;

import android.app.Activity;

public final class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions) {
        // The request code is always 1002, where ActivityCompat takes it as an argument.
        activity.requestPermissions(permissions, 1002);
    }
}
