package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Names and opens the SharedPreferences that hold the install settings: one default file and one
 * file per app id ("ug_install_settings_pref" and "ug_install_settings_pref_" + appId). A child-mode
 * environment keeps its own files, so its settings never mix with the normal ones.
 */
public class InstallSettingsPrefs {
    private static final String PREFS_NAME = "ug_install_settings_pref";

    public static String getPrefsName(AbsEnv env) {
        return env.isChildMode() ? PREFS_NAME + "_child" : PREFS_NAME;
    }

    public static String getScopedPrefsName(AbsEnv env, String appId) {
        return getPrefsName(env) + "_" + appId;
    }

    public static SharedPreferences getDefaultSettings(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getInstallSettingsFor(Context context, String appId) {
        return context.getSharedPreferences(PREFS_NAME + "_" + appId, Context.MODE_PRIVATE);
    }
}
