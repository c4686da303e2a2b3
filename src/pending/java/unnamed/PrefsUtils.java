/*
 * Reads and writes strings in the default SharedPreferences of TitleInfo.applicationContext. While
 * that context is null, reads return the given default and writes are dropped. Writes use apply,
 * which updates memory at once and saves to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtils {

    static public String getString4(String key, String defaultValue) {
        Context context = TitleInfo.applicationContext;
        if(context == null) {
            return defaultValue;
        }

        SharedPreferences defaultSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(key,defaultValue);
    }

    static public void putString4(String key, String value) {
        Context context = TitleInfo.applicationContext;
        if(context == null) {
            return;
        }

        SharedPreferences defaultSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        defaultSharedPreferences.edit().putString(key, value).apply();
    }
}
