/*
 * Holds a service URL config plus three environment flags (i18n, BOE, child mode) and hands out
 * the SharedPreferences that fit them. One store is built on demand by defaultPrefs. Per-app-id
 * stores come from prefsCache, keyed by app id. getSharedPreferences2 picks between the two using
 * the install config. equals compares the config and all three flags.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.bdinstall.o00O0O;

abstract public class AbsEnv implements Cloneable {
    private ServiceUrlConfig config;
    private boolean isI18n;
    private boolean isBoe;
    private boolean isChildMode;

    /**
     * create receives the Context given to getDefaultSharedPreferences as params[0]. If
     * InstallSettingsPrefs reports the name "ug_install_settings_pref", the shared install
     * settings store is returned; otherwise a private prefs file with that name is opened.
     */
    private final NullableLazyValue<SharedPreferences> defaultPrefs = new NullableLazyValue<SharedPreferences>() {
        @Override
        protected SharedPreferences create(Object... params) {
            String packageName = InstallSettingsPrefs.getPrefsName(AbsEnv.this);
            return TextUtils.equals(packageName, "ug_install_settings_pref") ?
                    InstallSettingsPrefs.getDefaultSettings(
                            (Context) params[0]
                    ) :
                    ((Context) params[0]).getSharedPreferences(packageName, Context.MODE_PRIVATE);
        }
    };

    /**
     * Keyed by appId. For appId "42" the scoped name is compared with
     * "ug_install_settings_pref_42": a match returns
     * InstallSettingsPrefs.getInstallSettingsFor(context, "42"), any other name opens a private
     * prefs file of that name.
     */
    private final ConcurrentCache<SharedPreferences> prefsCache = new ConcurrentCache<SharedPreferences>() {
        @Override
        protected SharedPreferences create(String appId, Object... params) {
            String packageName = InstallSettingsPrefs.getScopedPrefsName(AbsEnv.this, appId);
            return TextUtils.equals(packageName, "ug_install_settings_pref_" + appId) ?
                    InstallSettingsPrefs.getInstallSettingsFor(
                            (Context) params[0],
                            appId
                    ) :
                    ((Context) params[0]).getSharedPreferences(packageName, Context.MODE_PRIVATE);
        }
    };

    AbsEnv(ServiceUrlConfig config, boolean isI18n, boolean isBoe, boolean isChildMode) {
        this.config = config;
        this.isI18n = isI18n;
        this.isBoe = isBoe;
        this.isChildMode = isChildMode;
    }

    public ServiceUrlConfig getConfig() {
        return config;
    }

    public SharedPreferences getDefaultSharedPreferences(Context context) {
        return defaultPrefs.get(context);
    }

    public SharedPreferences getSharedPreferences3(Context context, String appId) {
        return prefsCache.get(appId, context);
    }

    /**
     * OoooOoO() chooses the default store. Otherwise the app-id store is used, keyed by the
     * decimal string of OooO(); both take their Context from OooOo00().
     */
    public SharedPreferences getSharedPreferences2(o00O0O installConfig) {
        return installConfig.OoooOoO() ?
                getDefaultSharedPreferences(installConfig.OooOo00())
                : getSharedPreferences3(installConfig.OooOo00(), String.valueOf(installConfig.OooO()));
    }

    public boolean isChildMode() {
        return isChildMode;
    }

    public boolean isBoe() {
        return isBoe;
    }

    public boolean isI18n() {
        return isI18n;
    }

    /**
     * Object.clone is shallow, so a copy shares this instance's config and both prefs holders.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbsEnv) {
            AbsEnv other = (AbsEnv) obj;
            boolean res = config.equals(other.config)
                    && isBoe == other.isBoe
                    && isI18n == other.isI18n
                    && isChildMode == other.isChildMode();
            return res;
        }
        return false;
    }

    @Override
    public String toString() {
        return "AbsEnv{" +
                "isChildMode=" + isChildMode +
                ", config=" + config +
                ", isI18n=" + isI18n +
                ", isBoe=" + isBoe +
                '}';
    }
}
