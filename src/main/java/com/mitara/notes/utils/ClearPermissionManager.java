/*
 * Tells apart three kinds of runtime-permission denial by combining the platform's rationale flag
 * with a per-permission marker stored in private shared preferences. savePermissions writes the
 * markers after a request, and checkPermissionStatus later reads them back through
 * isPermissionRecorded. A single process-wide instance, reached through getInstance, caches the
 * preferences handle for both.
 */
package com.mitara.notes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.ActivityCompat;

public class ClearPermissionManager {
    public static ClearPermissionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public enum Status {
        USER_DENIED,            // 用户拒绝
        USER_DENIED_NOT_REMIND, // 用户拒绝并选择了不再提醒
        DEFAULT_DENIED          // 未记录过请求的拒绝
    }

    /**
     * When the rationale flag is true the result is always USER_DENIED. When it is false, the
     * stored marker separates a permission never recorded (DEFAULT_DENIED) from one recorded
     * earlier and now blocked from further prompts (USER_DENIED_NOT_REMIND).
     */
    public Status checkPermissionStatus(Activity context, String permission) {
        boolean showRationale;
        if (!isPermissionRecorded(context.getApplicationContext(), permission)) {
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
            if (showRationale) {
                return Status.USER_DENIED;
            } else {
                return Status.DEFAULT_DENIED;
            }
        } else {
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
            if (showRationale) {
                // 用户再次发起请求后的拒绝
                return Status.USER_DENIED;
            } else {
                // 用户选择不再提醒后的拒绝
                return Status.USER_DENIED_NOT_REMIND;
            }
        }
    }

    /**
     * Opened lazily by whichever of the two methods below runs first, from a file named after the
     * package plus ".permission"; later calls reuse it whatever context they pass.
     */
    private SharedPreferences preferences;

    public boolean isPermissionRecorded(Context context, String permission) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName() + ".permission", Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(permission, false);
    }

    public void savePermissions(Activity context, String[] permissions) {
        Context applicationContext = context.getApplicationContext();
        if (preferences == null) {
            preferences = applicationContext.getSharedPreferences(applicationContext.getPackageName() + ".permission", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        // apply() writes to disk asynchronously, yet each listed permission reads back true in
        // this process at once; an empty array writes nothing.
        editor.apply();
    }

    private static class InstanceHolder {
        private static final ClearPermissionManager INSTANCE = new ClearPermissionManager();
    }
}
