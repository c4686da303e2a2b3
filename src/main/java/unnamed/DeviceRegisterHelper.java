/*
 * Static pass-throughs to InstallSettings for resolving SharedPreferences and their names, plus a
 * fixed version code and the key strings used for register and activate records.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.bdinstall.o00O0O;

public class DeviceRegisterHelper extends InstallSettings {

    public static SharedPreferences getInstallSettings(
            Context context, o00O0O config) {
        return InstallSettings.getInstallSettings(context, config);
    }


    public static SharedPreferences getInstallSettingsFor(Context context,
                                                          String prefsName) {
        return InstallSettings.getInstallSettingsFor(context, prefsName);
    }


    public static SharedPreferences getDefaultSettings(Context context) {
        return InstallSettings.getDefaultSettings(context);
    }


    public static String appendChannelSuffix(String prefsName, AbsEnv absEnv) {
        return InstallSettings.appendChannelSuffix(prefsName, absEnv);
    }


    public static String getScopedPrefsName(AbsEnv absEnv, String baseName) {
        return InstallSettings.getScopedPrefsName(absEnv, baseName);
    }


    public static String getPrefsName(AbsEnv absEnv) {
        return InstallSettings.getPrefsName(absEnv);
    }

    /**
     * Returns the Base64-decoded form of a fixed string through CryptoUtils.
     */
    public static String getDecodedName() {
        return CryptoUtils.decodeBase64(
                "Y29tLnNzLmFuZHJvaWQuZGV2aWNlcmVnaXN0ZXIudXRpbHMuQ2RpZA==");
    }


    /**
     * The version code is a constant here, not read from the package.
     */
    public static int getVersionCode() {
        return 4030253;
    }

    /**
     * Keys are public static non-final fields, so any caller can reassign them and every later
     * reader sees the change.
     */
    public static class RegisterKeys {
        public static String registerKey = "register";
        public static String activateKey = "activate";
        public static String paramsKey = "params";
        public static String registerResultKey = "dr_register_result";
        public static String registerParamKey = "dr_register_param";
        public static String activeResultKey = "dr_active_result";
    }
}
