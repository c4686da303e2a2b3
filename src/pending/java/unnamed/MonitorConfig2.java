/*
 * Holds one process-wide reader and writer for the monitor_config preferences, opened through
 * RemoteSharedPreferences on first use. Missing keys give -1 for ints, 0 for longs and null for
 * strings. Every put writes with apply, which queues the write to disk without waiting for it,
 * while the in-memory value changes right away.
 */
package unnamed;

import android.content.SharedPreferences;

public class MonitorConfig2 {
    private final SharedPreferences preferences;

    private MonitorConfig2() {
        preferences = RemoteSharedPreferences.getPreferences(AppRuntime.getContext(), "monitor_config");
    }
    /**
     * The nested class is initialized only on the first getInstance call, and class initialization
     * runs once, so a single instance exists without explicit locking.
     */
    private static class SingletonHolder {
        private static final MonitorConfig2 INSTANCE = new MonitorConfig2();
    }
    public static MonitorConfig2 getInstance() {
        return MonitorConfig2.SingletonHolder.INSTANCE;
    }
    public int getInt(String key) {
        return preferences.getInt(key, -1);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putLong2(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putInt3(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString3(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

}
