/*
 * Records which runtime permissions the app has already asked for, in a private SharedPreferences
 * file named after the package plus ".permission". It combines that flag with Android's rationale
 * check to classify a permission's denial. markPermissionsRequested must be called after asking,
 * or getPermissionState keeps treating the permission as never requested. A single shared instance
 * is reached through getInstance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class PermissionManager {
    /**
     * Opened lazily by whichever method runs first, then kept for the life of the process; both
     * paths open the same file.
     */
    private SharedPreferences preferences;

    public static PermissionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean hasRequestedPermission(Context context, String permission) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName() + ".permission",
                Context.MODE_PRIVATE);
        }
        // A permission that was never marked reads false, the default.
        return preferences.getBoolean(permission, false);
    }

    public void markPermissionsRequested(Activity activity, @NonNull String[] permissions) {
        Context context = activity.getApplicationContext();
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName() + ".permission",
                Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        // apply writes to memory at once and to disk in the background, so a
        // hasRequestedPermission call right after this already sees true.
        editor.apply();
    }

    /**
     * Whether the permission is granted is never checked. The state comes only from the stored
     * flag and whether a rationale is shown: not requested without rationale gives DEFAULT_DENIED;
     * not requested with rationale, or requested with rationale, gives USER_DENIED; requested
     * without rationale gives USER_DENIED_NOT_REMIND.
     */
    public PermissionState getPermissionState(Activity activity, String permission) {
        PermissionState state;
        if (!hasRequestedPermission(activity.getApplicationContext(), permission)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                state = PermissionState.USER_DENIED;
            } else {
                state = PermissionState.DEFAULT_DENIED;
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                state = PermissionState.USER_DENIED;
            } else {
                state = PermissionState.USER_DENIED_NOT_REMIND;
            }
        }
        return state;
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization creates the instance only once.
     */
    private static class InstanceHolder {
        private static final PermissionManager INSTANCE = new PermissionManager();
    }

    public enum PermissionState {
        USER_DENIED,
        USER_DENIED_NOT_REMIND,
        DEFAULT_DENIED
    }
}
