package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What the main screen records about this start of the app: whether it is the first start, the
 * first after an update or a usual one, and whether the app and its push service have started.
 */
public class UpgradeStatus {
    public static final int START_FIRST_INSTALL = 0;
    public static final int START_UPGRADED = 1;
    public static final int START_NORMAL = 2;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("upgrade_status", Context.MODE_PRIVATE);
    }

    private static long versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Compares this version with the one the last start recorded (initLaunchState). */
    public static int getStartState(Context context) {
        long last = prefs(context).getLong("launch_version", -1);
        if (last < 0) {
            return START_FIRST_INSTALL;
        }
        return last == versionCode(context) ? START_NORMAL : START_UPGRADED;
    }

    public static void saveStartState(Context context, int state) {
        prefs(context).edit().putInt("start_state", state).apply();
    }

    public static void initLaunchState(Context context) {
        prefs(context).edit().putLong("launch_version", versionCode(context)).apply();
    }

    public static void setAppLaunched(Context context, boolean launched) {
        prefs(context).edit().putBoolean("app_launched", launched).apply();
    }

    public static void setPushInitialized(Context context, boolean initialized) {
        prefs(context).edit().putBoolean("push_initialized", initialized).apply();
    }

    /*
     * The system's large-text modes that the footer screen sizes its title by. They belong to the
     * vendor system settings; on a system without them every mode reads false.
     */
    public static boolean isSkipTextScale(Context context) {
        return false;
    }

    public static boolean isLargeTextMode(Context context) {
        return false;
    }

    public static boolean isExtraLargeTextMode(Context context) {
        return false;
    }
}
