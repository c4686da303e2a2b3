package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A settings store (SettingsStorage) kept in the SharedPreferences file of its name, one process's or
 * shared by all. Writes wait in an editor until apply().
 */
public class NamedInstance implements SettingsStorage {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public NamedInstance(Context context, String name, boolean multiProcess, boolean clearEnabled) {
        prefs = context.getSharedPreferences(name, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    @Override
    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(key, value);
    }
}
