// Stands in for AndroidX's ContextCompat.checkSelfPermission.
package compat;

import android.content.Context;
import android.os.Process;

public final class PermissionCompat {
    public static int checkPermission(Context context, String permission) {
        // This stub does not check that permission is non-null, unlike
        // ContextCompat.checkSelfPermission, which throws on a null permission.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
