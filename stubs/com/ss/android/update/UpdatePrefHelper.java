// Stand-in for the app-update SDK's UpdatePrefHelper (the SDK is not served by any registry): the
// update prompts' own preferences.
package com.ss.android.update;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePrefHelper {
    private static UpdatePrefHelper instance;
    private final SharedPreferences prefs;

    private UpdatePrefHelper(Context context) {
        prefs = context.getSharedPreferences("update_info", Context.MODE_PRIVATE);
    }

    public static synchronized UpdatePrefHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UpdatePrefHelper(context.getApplicationContext());
        }
        return instance;
    }

    public int getPref(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getPref(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void setPref(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void setPref(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
