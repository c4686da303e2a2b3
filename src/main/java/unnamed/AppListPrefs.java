/*
 * Keeps app-list update state (a version number, a last check time and a need-update flag) and
 * arbitrary long values in one private SharedPreferences store, reached through a lazily created
 * singleton. getInstance must be called first, because only the first Context passed in opens the
 * store and later ones are ignored. Each setter writes synchronously with commit().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppListPrefs {

    private SharedPreferences preferences;
    private static AppListPrefs instance;

    public static AppListPrefs getInstance(Context context) {
        // The store is opened once here, so every accessor reads the preferences file chosen on
        // this first call.
        if (instance == null) {
            instance = new AppListPrefs();
            instance.initPreferences(context);
        }
        return instance;
    }


    private AppListPrefs() {

    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    private void initPreferences(Context context) {
        preferences = context.getSharedPreferences("smartisan_apps", Context.MODE_PRIVATE);
    }

    public void putLong2(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    /**
     * Gives 0 until setAppListVersion has stored a value.
     */
    public int getAppListVersion() {
        return getPreferences().getInt("app_list_verion", 0);
    }

    /**
     * Gives -1 for an absent key, unlike getAppListCheckTime, which gives 0.
     */
    public long getLong2(String key) {
        return getPreferences().getLong(key, -1);
    }

    public long getAppListCheckTime() {
        return getPreferences().getLong("app_list_check_time", 0);
    }

    public boolean isAppListNeedUpdate() {
        return getPreferences().getBoolean("app_list_need_update", false);
    }

    public void setAppListVersion(int verion){
        getPreferences().edit().putInt("app_list_verion", verion).commit();
    }

    public void setAppListCheckTime(long appListCheckTime){
        getPreferences().edit().putLong("app_list_check_time", appListCheckTime).commit();
    }

    public void setAppListNeedUpdate(boolean needUpdate){
        getPreferences().edit().putBoolean("app_list_need_update", needUpdate).commit();
    }
}
