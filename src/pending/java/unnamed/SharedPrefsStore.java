/*
 * String key-value store over SharedPreferences that sends device_id, install_id and bd_did to the
 * prefs given at construction and every other key to the prefs from PrefsProvider. Arrays are
 * stored as one newline-joined string and split again on read. Writes of null or empty values are
 * dropped, so they never overwrite or clear a stored value. A null context is rejected at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SharedPrefsStore extends BaseStore {
    private final Context appContext;
    private final SharedPreferences defaultPrefs;
    private final com.bytedance.bdinstall.o00O0O installOptions;

    public SharedPrefsStore(Context context, SharedPreferences prefs, com.bytedance.bdinstall.o00O0O options) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        appContext = context;
        defaultPrefs = prefs;
        installOptions = options;
    }

    private SharedPreferences getPrefsFor(String key) {
        if ("device_id".equals(key) || "install_id".equals(key) || "bd_did".equals(key)) {
            return defaultPrefs;
        }

        return PrefsProvider.getPrefs(appContext, installOptions);
    }

    private String getValue(String key) {
        return getPrefsFor(key).getString(key, null);
    }

    private void putValue(String key, String value) {
        if (TextUtils.isEmpty(value))
            return;
        SharedPreferences.Editor editor = getPrefsFor(key).edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void put(String key, String value) {
        putValue(key, value);
    }

    @Override
    public String get(String key) {
        return getValue(key);
    }

    @Override
    protected void putArray(String key, String[] value) {
        if (key != null && value != null) {
            putValue(key, TextUtils.join("\n", value));
        }
    }

    @Override
    protected String[] getArray(String key) {
        // A missing or empty stored string yields null rather than an empty array; a stored "a\nb"
        // reads back as {"a", "b"}.
        String v = getValue(key);
        if (TextUtils.isEmpty(v)) {
            return null;
        }

        return v.split("\n");
    }

    @Override
    public void removeAll(List<String> keys) {
        if (keys == null)
            return;

        // Editors are grouped per prefs instance, so each prefs file gets a single apply that
        // covers all of its removals.
        Map<SharedPreferences, SharedPreferences.Editor> samePrefs = new HashMap<>();
        for (String key : keys) {
            if (TextUtils.isEmpty(key))
                continue;

            SharedPreferences sp = getPrefsFor(key);
            SharedPreferences.Editor editor = samePrefs.get(sp);
            if (editor == null) {
                editor = getPrefsFor(key).edit();
                samePrefs.put(sp, editor);
            }


            // A key that is not present is not removed, but its prefs still gets an editor, and
            // that editor is applied.
            if (sp != null && sp.contains(key))
                editor.remove(key);
        }

        for (Map.Entry<SharedPreferences, SharedPreferences.Editor> entry : samePrefs.entrySet()) {
            entry.getValue().apply();
        }

        // After the local removals, the same key list also goes to the base class.
        super.removeAll(keys);
    }
}
