/*
 * Contract for a SharedPreferences-like store: typed getters for int, long, float, boolean and
 * String, each with and without a caller default, edit() returning a SharedPreferences.Editor, and
 * listeners for value changes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public interface KeyValueStore2 {

    SharedPreferences.Editor edit();

    boolean contains(String key);

    int getInt(String key);

    int getInt(String key, int defVal);

    long getLong(String key);

    long getLong(String key, long defVal);

    float getFloat(String key);

    float getFloat(String key, float defVal);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defVal);

    String getString(String key, String defaultValue);

    String getString(String key);

    /**
     * A listener is registered with a key, a file name and a context, but it is removed by
     * listener alone.
     */
    void registerValChanged(Context context, String key, String fileName, ValueChangedListener object);

    void unregisterValChanged(ValueChangedListener object);
}
