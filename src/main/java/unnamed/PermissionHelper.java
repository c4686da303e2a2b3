/*
 * Checks and requests the storage permissions in PermissionUtils.storagePermissionList, handing
 * each request to a PermissionCheckActivity that reports back through the callback.
 */
package unnamed;

import android.content.Context;

import com.mitara.notes.PermissionCheckActivity;

public class PermissionHelper {

    public boolean hasPermission(Context context) {
        // A null context counts as lacking permission instead of throwing.
        if (context == null) {
            return false;
        }
        return PermissionUtils.hasAllPermissions(context.getApplicationContext(), PermissionUtils.storagePermissionList);
    }

    public void requestPermission(PermissionCheckActivity activity, PermissionCheckActivity.PermissionResultCallback callback) {
        activity.checkRequestPermission(PermissionUtils.storagePermissionList, false, callback);
    }
}
