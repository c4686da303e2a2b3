/*
 * Singleton store for settings metadata kept in the "__settings_meta.sp" preferences file. It
 * records, per main token, a migration flag, a prefix version and the latest update token, and
 * also holds plain string values under caller keys. isTokenChanged compares a plain value with the
 * latest update token for a main token.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.SettingsConfigProvider;

public class SettingsMetaStore {
    private SharedPreferences prefs;
    private static volatile SettingsMetaStore sInstance;


    private SettingsMetaStore(Context context) {
        // Preferences come from the config provider's own factory when one is registered.
        // Otherwise, or if that factory returns null, the app's private SharedPreferences with the
        // same file name is used.
        SettingsConfigProvider provider = NetworkServiceLocator.get(SettingsConfigProvider.class);
        if (provider != null && provider.getConfig() != null) {
            prefs = provider.getConfig().OooOO0o(context,
                    "__settings_meta.sp", 0, false);
        }

        if (prefs == null) {
            prefs = context.getSharedPreferences("__settings_meta.sp", Context.MODE_PRIVATE);
        }
    }

    private static String buildKey(String key, String mainToken) {
        // With token "abc", "key_latest_update_token" becomes "key_latest_update_token_abc". An
        // empty or null token leaves the key unsuffixed.
        return !TextUtils.isEmpty(mainToken) ? key + "_" + mainToken : key;
    }

    /**
     * Double-checked locking on a volatile field creates one instance. Only the context from the
     * first call is ever used.
     */
    public static SettingsMetaStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SettingsMetaStore.class) {
                if (sInstance == null) {
                    sInstance = new SettingsMetaStore(context);
                }
            }
        }
        return sInstance;
    }

    public void markMigrated(String mainToken) {
        try {
            // Unlike buildKey, this key always appends the token, so a null token yields the
            // suffix "null".
            prefs.edit().putBoolean("key_one_sp_migrate_" + mainToken, true).apply();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public String getLatestUpdateToken(String mainToken) {
        return this.prefs.getString(buildKey("key_latest_update_token", mainToken), "");
    }

    public int getPrefixVersion(String mainToken) {
        int res = 0;
        // Reading an int where a string was stored throws ClassCastException. The fallback then
        // parses the stored string, keeping 0 if that fails.
        try {
            res = prefs.getInt("key_prefix_version_" + mainToken, res);
        } catch (ClassCastException e){
            try {
                res = Integer.valueOf(prefs.getString("key_prefix_version_" + mainToken, res + ""));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
        return res;
    }

    public boolean isMigrated(String mainToken) {
        return prefs.getBoolean("key_one_sp_migrate_" + mainToken, false);
    }

    @Nullable
    public String getValue(String key) {
        return prefs.getString(key, "");
    }

    public boolean isTokenChanged(String key, String mainToken) {
        String valueMainToken = getValue(key);
        String lastUpdateToken = getLatestUpdateToken(mainToken);
        // Both sides default to "", so a key and token with nothing stored compare as unchanged.
        return !TextUtils.equals(valueMainToken, lastUpdateToken);
    }

    public void setLatestUpdateToken(String token, String mainToken) {
        this.prefs.edit().putString(buildKey("key_latest_update_token", mainToken), token).apply();
    }


    public void setPrefixVersion(String mainToken, int version) {
        try {
            prefs.edit().putInt("key_prefix_version_" + mainToken, version).apply();
        } catch (Exception e) {
            e.printStackTrace();
            // If the int write throws, the version is written as a string instead, which
            // getPrefixVersion's fallback can read back.
            prefs.edit().putString("key_prefix_version_" + mainToken, String.valueOf(version)).apply();
        }
    }

    public void setValue(String key, String token) {
        prefs.edit().putString(key, token).apply();
    }

}
