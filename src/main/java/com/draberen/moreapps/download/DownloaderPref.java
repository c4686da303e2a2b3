/*
 * Saves and reads download ids by a caller-chosen name in a private preference file, through one
 * lazily created shared instance.
 */
package com.draberen.moreapps.download;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloaderPref {

    public static final String PREF_NAME = "apk_download";
    private static DownloaderPref instance;
    private SharedPreferences mSharedPreferences;

    public static interface OnUpdateChangeListener {
        public void onUpdateChange(boolean hasUpdate);
    }

    private DownloaderPref() {
    };

    /**
     * The first call's context picks the preference file; later calls return that same instance
     * and ignore their context.
     */
    public static DownloaderPref getInstance(Context context) {
        if (null == instance) {
            instance = new DownloaderPref();
            instance.initSharedPreferences(context);
        }
        return instance;
    }

    private SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    private void initSharedPreferences(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setDownloadId(String name, long downloadId) {
        getSharedPreferences().edit().putLong(name, downloadId).commit();
    }

    public long getDownloadId(String name) {
        // Returns -1 when nothing is stored under the name.
        return getSharedPreferences().getLong(name, -1);
    }
}
