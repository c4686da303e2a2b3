/*
 * Wraps one SharedPreferences file named by the given string plus ".sp" and exposes string reads
 * and writes through KeyValueStore. The constructor first asks a SettingsConfigProvider found
 * through ServiceLocator for the preferences, then falls back to the context's own file. If that
 * throws IllegalStateException on an encrypted device, it falls back to device-protected storage
 * on API 24 and above. Reads report failures to IEnsure and return the default.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.services.apm.api.IEnsure;

class SafeSharedPreferences implements KeyValueStore {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private IEnsure ensure;

    public SafeSharedPreferences(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2) {
        SettingsConfigProvider provider = ServiceLocator.getService(SettingsConfigProvider.class);
        if ((provider != null) && (provider.getConfig() != null)) {
            // The second boolean selects mode 4 instead of 0; the first boolean is passed through
            // unchanged.
            this.preferences = provider.getConfig().OooOO0o(paramContext, paramString + ".sp", paramBoolean2 ? 4 : 0, paramBoolean1);
        }
        try {
            if (this.preferences == null) {
                this.preferences = paramContext.getSharedPreferences(paramString + ".sp", 0);
            }
        } catch (IllegalStateException localIllegalStateException) {
            // Only an encrypted device is treated as recoverable; any other IllegalStateException
            // propagates to the caller.
            if (!isDeviceEncrypted(paramContext)) {
                throw localIllegalStateException;
            } else {
                if (Build.VERSION.SDK_INT >= 24) {
                    // Fall back to device protected storage while the credential storage is locked
                    Context protectedContext = paramContext.createDeviceProtectedStorageContext();
                    // When moving the file into protected storage fails and the provider config
                    // exists, the config's OooOO0 is called before the protected file is opened.
                    if ((!protectedContext.moveSharedPreferencesFrom(paramContext, paramString + ".sp")) && (provider != null) && (provider.getConfig() != null)) {
                        provider.getConfig().OooOO0();
                    }
                    if (this.preferences == null) {
                        this.preferences = protectedContext.getSharedPreferences(paramString + ".sp", 0);
                    }
                }
            }
        }
        // One editor is created here and shared, so every putString only stages a change on it
        // until apply() is called.
        this.editor = this.preferences.edit();
        this.ensure = ServiceLocator.getService(IEnsure.class);
    }

    private static boolean isDeviceEncrypted(Context paramContext) {
        // Below Android O this reports false without querying the device policy manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        boolean bool = false;
        DevicePolicyManager localDevicePolicyManager = (DevicePolicyManager) paramContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (localDevicePolicyManager != null) {
            try {
                int i = localDevicePolicyManager.getStorageEncryptionStatus();
                // Status values 5 and 3 count as encrypted; any other value, a missing manager or
                // an IllegalStateException yields false.
                if ((i == 5) || (i == 3)) {
                    bool = true;
                }
            } catch (IllegalStateException localIllegalStateException) {
                localIllegalStateException.printStackTrace();
            }
        }
        return bool;
    }

    private void reportException(Exception paramException) {
        if (this.ensure != null) {
            this.ensure.reportLogException(paramException);
        }
    }

    public String getStringSafe(String key, String defValue) {
        String str;
        try {
            // Any read failure, such as a ClassCastException when the key holds a non-string, is
            // reported to IEnsure when present and the default is returned.
            str = this.preferences.getString(key, defValue);
        } catch (Exception localException) {
            reportException(localException);
            return defValue;
        }
        return str;
    }

    @Override
    public void apply() {
        this.editor.apply();
    }

    @Override
    public boolean contains(String key) {
        return this.preferences.contains(key);
    }

    @Override
    public String getString(String key) {
        // A missing or unreadable key yields the empty string, which callers cannot tell apart
        // from a stored empty value without contains.
        return getStringSafe(key, "");
    }

    @Override
    public void putString(String key, String value) {
        this.editor.putString(key, value);
    }
}
