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
    public static String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public static List<String> storagePermissionList = Arrays.asList(storagePermissions);
    /**
     * A single shared slot: a new request replaces the previous callback before that request's
     * result arrives.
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
    public static void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        if (100 == i) {
            boolean z = iArr.length == 0;
            for (int i2 = 0; i2 < iArr.length; i2++) {
                if (iArr[i2] == -1) {
                    z = true;
                }
            }
            PermissionTipManager.hide();
            PermissionCallback permissionCallback2 = permissionCallback;
            if (permissionCallback2 != null) {
                if (z) {
                    permissionCallback2.forbidPermissions();
                } else {
                    permissionCallback2.passPermissions();
                }
                permissionCallback = null;
            }
        }
    }

    /**
     * Below API 23 permissions are granted at install, so this passes at once. The callback is
     * stored first and is not cleared on an immediate pass. An empty strArr finds nothing missing
     * and passes.
     */
    public static void requestPermissions(Activity activity, ViewGroup viewGroup, String[] strArr, @NonNull PermissionCallback permissionCallback2) {
        permissionCallback = permissionCallback2;
        if (Build.VERSION.SDK_INT < 23) {
            permissionCallback2.passPermissions();
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < strArr.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, strArr[i]) != 0) {
                arrayList.add(strArr[i]);
            }
        }
        if (arrayList.size() > 0) {
            // Asks for the full strArr, including permissions already granted. The tip names only
            // strArr[0].
            ActivityCompat.requestPermissions(activity, strArr, 100);
            PermissionTipManager.show(viewGroup, strArr[0]);
            return;
        }
        permissionCallback2.passPermissions();
    }

    public static boolean hasPermission(Context context, String str) {
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), str) == 0;
    }

    /**
     * An empty list returns true.
     */
    public static boolean hasAllPermissions(Context context, List<String> list) {
        for (String str : list) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), str) != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasAllPermissions(Context context, String[] strArr) {
        for (String str : strArr) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), str) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the system label when the permission is known, otherwise the raw name. Unlisted
     * permissions return the raw name rather than a message. READ_PHONE_STATE reuses the account
     * message.
     */
    public static String getPermissionMessage(Context context, String str) {
        PackageItemInfo packageItemInfo;
        String str2;
        try {
            packageItemInfo = context.getPackageManager().getPermissionInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageItemInfo = null;
        }
        if (packageItemInfo != null) {
            str2 = packageItemInfo.loadLabel(context.getPackageManager()).toString();
        } else {
            str2 = str;
        }
        switch (str) {
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return context.getString(R.string.msg_permission_read_write_sdcard, str2);
            case "android.permission.READ_PHONE_STATE":
                return context.getString(R.string.msg_permission_get_account, str2);
            case "android.permission.CALL_PHONE":
                return context.getString(R.string.msg_permission_call_phone, str2);
            case "android.permission.CAMERA":
                return context.getString(R.string.msg_permission_camera, str2);
            case "android.permission.GET_ACCOUNTS":
                return context.getString(R.string.msg_permission_get_account, str2);
            case "android.permission.READ_CONTACTS":
                return context.getString(R.string.msg_permission_read_contact, str2);
            default:
                return str;
        }
    }

    /**
     * Keeps the input order. Returns an empty list when every permission is granted.
     */
    public static ArrayList<String> filterDeniedPermissions(Context context, List<String> list) {
        ArrayList<String> arrayList = new ArrayList<>(list.size());
        for (String str : list) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), str) != 0) {
                arrayList.add(str);
            }
        }
        return arrayList;
    }

    /**
     * Falls back to the app details screen if the first intent fails. If the fallback also throws,
     * that exception reaches the caller.
     */
    public static void openAppSettings(Activity activity) {
        try {
            activity.startActivity(PermissionIntents.buildSelf(activity));
        } catch (Exception e) {
            e.printStackTrace();
            activity.startActivity(PermissionIntents.getAppDetailsIntent(activity));
        }
    }

    public static void openAppSettingsForResult(Activity activity, int i) {
        try {
            activity.startActivityForResult(PermissionIntents.buildSelf(activity), i);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startActivityForResult(PermissionIntents.getAppDetailsIntent(activity), i);
        }
    }

    /**
     * Cancel only dismisses the dialog. The confirm button leaves the app for the settings screen.
     */
    public static void showPermissionDialog(final Activity activity, String str) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setTitle(R.string.alert_dialog_title_notice);
        builder.setMessage(getPermissionMessage(activity.getApplicationContext(), str));
        builder.setPositiveButton(R.string.go_open_permission, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                PermissionUtils.openAppSettings(activity);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }
}
