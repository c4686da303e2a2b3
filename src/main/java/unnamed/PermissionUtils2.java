/*
 * Checks whether the current process and user hold a given Android permission.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

public class PermissionUtils2 {
    public static boolean hasPermission(Context context, String permission) {
        // A null context or an empty permission name gives false instead of calling into the
        // system.
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
