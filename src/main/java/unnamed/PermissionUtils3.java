/*
 * Wraps Android runtime permission requests for activities. requestPermissions finds the missing
 * permissions, asks the system for the whole array under request code 100 and shows a description
 * view. The activity must pass its result on to onRequestPermissionsResult, which answers the one
 * stored callback. The other helpers check or filter granted permissions, build a denial dialog
 * whose text comes from getPermissionMessage, and open a permission settings screen, falling back
 * to the app details page.
 */
package unnamed;

import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.draberen.libcommon.CommonDialog;
import com.mitara.notes.base.R;
import com.mitara.notes.helper.PermissionDescHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态请求权限
 */

public class PermissionUtils3 {

    /**
     * Only one request can be pending. A new requestPermissions call replaces it, and
     * onRequestPermissionsResult clears it after calling it once.
     */
    private static PermissionCallback pendingCallback;

    /**
     * 申请权限回调
     */
    public interface PermissionCallback {
        void passPermissions();

        void forbidPermissions();
    }

    /**
     * 显示权限不允许后的对话框
     */
    public static void showPermissionDeniedDialog(final Activity context, String permission) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(R.string.alert_dialog_title_notice);
        // The permission label is looked up through the application context. The positive button
        // leads to openAppSettings, and the negative button only closes the dialog.
        builder.setMessage(getPermissionMessage(context.getApplicationContext(), permission));
        builder.setPositiveButton(R.string.go_open_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils3.openAppSettings(context);
                    }
                });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    /**
     * 申请权限
     */
    public static void requestPermissions(Activity context,ViewGroup viewGroup, String[] permissions, @NonNull PermissionCallback callback) {
        // The callback is stored before the version check. On pre-M devices, where it is answered
        // at once, it stays set until a later result clears it.
        pendingCallback = callback;
        // Below Android 6.0, permissions are granted at install time, so the callback passes
        // immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.passPermissions();
            return;
        }

        List<String> needRequestPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissions.add(permissions[i]);
            }
        }

        if (needRequestPermissions.size() > 0) {
            // Requests the full array, including entries already granted, but describes only the
            // first one. Results come back through onRequestPermissionsResult with code 100.
            ActivityCompat.requestPermissions(context, permissions, 100);
            PermissionDescHelper.show(viewGroup, permissions[0]);
        } else {
            callback.passPermissions();
        }
    }

    /**
     * 权限是否允许
     */
    public static boolean hasPermission(Context context,String permission){
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 校验权限允许
     */
    public static boolean hasAllPermissions(Context context,String[] permissions){
        // An empty array returns true.
        for(String permission:permissions){
            if(ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * 过滤获取没允许的权限列表
     */
    public static ArrayList<String> filterDeniedPermissions(Context context, List<String> permissions){
        // Keeps the input order, and is presized because every entry could be denied.
        ArrayList<String> deniedPermissions = new ArrayList<>(permissions.size());
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(),
                    permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * 打开对应的系统权限设置
     */
    public static void openAppSettings(Activity context) {
        try {
            // Tries the settings intent from PermissionIntents first. Any exception from building
            // or starting it falls back to the app details screen.
            Intent brandPermissionIntent = PermissionIntents.buildSelf(context);
            context.startActivity(brandPermissionIntent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(PermissionIntents.getAppDetailsIntent(context));
        }
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                                  @NonNull int[] grantResults) {
        // Other request codes are ignored. Success needs at least one result and no denial, so an
        // empty result array counts as failure. For example, [GRANTED, DENIED] leads to
        // forbidPermissions.
        if (100 == requestCode) {
            boolean requestPermissionSuccess = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    requestPermissionSuccess = false;
                }
            }
            PermissionDescHelper.dismiss();
            if (pendingCallback != null) {
                if (!requestPermissionSuccess) {
                    pendingCallback.forbidPermissions();
                } else {
                    pendingCallback.passPermissions();
                }
                pendingCallback = null;
            }
        }
    }

    /**
     * 获取对应的提示信息
     */
    public static String getPermissionMessage(Context context, String permission) {
        // If the permission cannot be found, the raw permission string is used as its label.
        PackageItemInfo permissionInfo = null;
        try {
            permissionInfo = context.getPackageManager().getPermissionInfo(permission, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String permissionName;
        if (permissionInfo != null) {
            permissionName = permissionInfo.loadLabel(context.getPackageManager()).toString();
        } else {
            permissionName = permission;
        }

        // GET_ACCOUNTS and READ_PHONE_STATE share one message. Any other permission returns the
        // raw permission string instead of formatted text.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return context.getString(R.string.msg_permission_camera, permissionName);
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.READ_PHONE_STATE:
                return context.getString(R.string.msg_permission_get_account, permissionName);
            case Manifest.permission.READ_CONTACTS:
                return context.getString(R.string.msg_permission_read_contact, permissionName);
            case Manifest.permission.CALL_PHONE:
                return context.getString(R.string.msg_permission_call_phone, permissionName);
            default:
                return permission;
        }
    }

    /**
     * 打开对应的系统权限设置
     */
    public static void openAppSettingsForResult(Activity context, int requestCode) {
        // Uses the same fallback as openAppSettings, but the outcome arrives in the activity's
        // onActivityResult with requestCode.
        try {
            Intent brandPermissionIntent = PermissionIntents.buildSelf(context);
            context.startActivityForResult(brandPermissionIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivityForResult(PermissionIntents.getAppDetailsIntent(context), requestCode);
        }
    }

}
