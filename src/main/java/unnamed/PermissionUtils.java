/*
 * Runs a runtime permission request whose outcome reaches the caller through one static callback
 * slot. requestPermissions stores the callback, asks the system with request code 100 and shows a
 * tip. The host activity must then forward its result to onRequestPermissionsResult, which hides
 * the tip, reports pass or forbid and empties the slot. Because the slot is shared, a second
 * request made before the first result arrives replaces the first callback. Other helpers check
 * grants, list denied permissions, build a label-based explanation and open a settings screen from
 * a dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draberen.libcommon.CommonDialog;
import com.mitara.notes.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {
    /**
     * Both external storage permissions; storagePermissionList is an Arrays.asList view backed by
     * this same array, so a write through either one shows in the other.
     */
    public static String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public static List<String> storagePermissionList = Arrays.asList(storagePermissions);
    /**
     * The single pending callback; requestPermissions sets it, and it is cleared only after a
     * code-100 result has been delivered to it.
     */
    private static PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void forbidPermissions();

        void passPermissions();
    }

    /**
     * Handles only request code 100, the code requestPermissions uses. One denial (-1) reports
     * forbid. An empty result array, as a cancelled request delivers, counts as forbidden. The
     * callback is cleared so a repeated result is ignored, but tips are hidden even when no
     * callback is waiting.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (100 == requestCode) {
            // A single -1 decides the outcome, e.g. results {0, -1} leave denied true, so
            // forbidPermissions runs even though one permission was granted.
            boolean denied = grantResults.length == 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    denied = true;
                }
            }
            PermissionTipManager.hide();
            PermissionCallback callback = permissionCallback;
            if (callback != null) {
                if (denied) {
                    callback.forbidPermissions();
                } else {
                    callback.passPermissions();
                }
                // Cleared after the callback returns, so a new request started from inside forbid
                // or pass also has its just-stored callback cleared here.
                permissionCallback = null;
            }
        }
    }

    /**
     * Below API 23 permissions are granted at install, so this passes at once. The callback is
     * stored first and is not cleared on an immediate pass. An empty permissions array finds nothing missing
     * and passes.
     */
    public static void requestPermissions(Activity activity, ViewGroup viewGroup, String[] permissions, @NonNull PermissionCallback callback) {
        permissionCallback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.passPermissions();
            return;
        }
        // Collects only permissions not yet granted; this list decides whether to ask, not what is
        // asked for.
        ArrayList missing = new ArrayList();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permissions[i]);
            }
        }
        if (missing.size() > 0) {
            // Asks for the full permissions array, including those already granted. The tip names only
            // permissions[0].
            ActivityCompat.requestPermissions(activity, permissions, 100);
            // This class hides the tip again only when a code-100 result reaches
            // onRequestPermissionsResult.
            PermissionTipManager.show(viewGroup, permissions[0]);
            return;
        }
        // Everything is already granted, so this passes without asking the system or showing a
        // tip.
        callback.passPermissions();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission that is not granted; an empty list returns true.
     */
    public static boolean hasAllPermissions(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The same check as the List overload, applied to an array; an empty array also returns true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds an explanation from the permission's system label, falling back to the raw permission
     * string when the system has no entry for it.
     */
    public static String getPermissionMessage(Context context, String permission) {
        PackageItemInfo packageItemInfo;
        String label;
        try {
            // For an unknown permission name, getPermissionInfo throws NameNotFoundException; the
            // trace is printed and the name itself then serves as the label.
            packageItemInfo = context.getPackageManager().getPermissionInfo(permission, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageItemInfo = null;
        }
        if (packageItemInfo != null) {
            label = packageItemInfo.loadLabel(context.getPackageManager()).toString();
        } else {
            label = permission;
        }
        // Both storage permissions share one message, and READ_PHONE_STATE and GET_ACCOUNTS share
        // the account message; each resource receives the label as its format argument.
        switch (permission) {
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return context.getString(R.string.msg_permission_read_write_sdcard, label);
            case "android.permission.READ_PHONE_STATE":
                return context.getString(R.string.msg_permission_get_account, label);
            case "android.permission.CALL_PHONE":
                return context.getString(R.string.msg_permission_call_phone, label);
            case "android.permission.CAMERA":
                return context.getString(R.string.msg_permission_camera, label);
            case "android.permission.GET_ACCOUNTS":
                return context.getString(R.string.msg_permission_get_account, label);
            case "android.permission.READ_CONTACTS":
                return context.getString(R.string.msg_permission_read_contact, label);
            // Unlisted permissions return the raw name, not the loaded label, so RECORD_AUDIO, for
            // example, yields its permission constant string.
            default:
                return permission;
        }
    }

    public static ArrayList<String> filterDeniedPermissions(Context context, List<String> permissions) {
        // Keeps input order; capacity is sized for the case where every permission is denied.
        ArrayList<String> denied = new ArrayList<>(permissions.size());
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static void openAppSettings(Activity activity) {
        try {
            // Any exception from building or starting the first intent falls back to the app
            // details intent; a failure there is not caught and reaches the caller.
            activity.startActivity(PermissionIntents.buildSelf(activity));
        } catch (Exception e) {
            e.printStackTrace();
            activity.startActivity(PermissionIntents.getAppDetailsIntent(activity));
        }
    }

    public static void openAppSettingsForResult(Activity activity, int requestCode) {
        try {
            // Same fallback as openAppSettings, but the settings result comes back to the activity
            // under the caller's requestCode.
            activity.startActivityForResult(PermissionIntents.buildSelf(activity), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startActivityForResult(PermissionIntents.getAppDetailsIntent(activity), requestCode);
        }
    }

    public static void showPermissionDialog(final Activity activity, String permission) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setTitle(R.string.alert_dialog_title_notice);
        // The message comes from getPermissionMessage, so a permission it does not list is shown
        // by its raw name.
        builder.setMessage(getPermissionMessage(activity.getApplicationContext(), permission));
        builder.setPositiveButton(R.string.go_open_permission, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only opens settings; no callback reports whether anything was granted there.
                PermissionUtils.openAppSettings(activity);
            }
        });
        // Cancel has an empty listener, so it takes no action of its own.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }
}
