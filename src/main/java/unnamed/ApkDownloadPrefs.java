/*
 * Keeps a single shared instance over a private preferences file named "apk_download" and reads
 * long values from it, giving -1 when a key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * apk下载信息
 */

public class ApkDownloadPrefs {
    private static ApkDownloadPrefs instance;
    private SharedPreferences prefs;

    private SharedPreferences getPrefs() {
        return prefs;
    }

    private void init(Context context) {
        prefs = context.getSharedPreferences("apk_download", Context.MODE_PRIVATE);
    }

    public long getStoredLong(String key) {
        return getPrefs().getLong(key, -1L);
    }

    private ApkDownloadPrefs() {
    }

    /**
     * The instance is created on the first call, so only the first caller's context opens the file
     * and any later context is ignored.
     */
    public static ApkDownloadPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloadPrefs();
            instance.init(context);
        }
        return instance;
    }

}
