package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What AppsView remembers about its app-list config: when the server was last asked, the config
 * version held, and whether a newer one still waits to be downloaded.
 */
public class AppsPreferences {
    private static AppsPreferences instance;
    private final SharedPreferences prefs;

    private AppsPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("more_apps", Context.MODE_PRIVATE);
    }

    public static synchronized AppsPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppsPreferences(context);
        }
        return instance;
    }

    public long getLastUpdateTime() {
        return prefs.getLong("last_update_time", 0L);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong("last_update_time", time).apply();
    }

    public int getVersion() {
        return prefs.getInt("version", 0);
    }

    public void setVersion(int version) {
        prefs.edit().putInt("version", version).apply();
    }

    public boolean isUpdatePending() {
        return prefs.getBoolean("update_pending", false);
    }

    public void setUpdatePending(boolean pending) {
        prefs.edit().putBoolean("update_pending", pending).apply();
    }
}
