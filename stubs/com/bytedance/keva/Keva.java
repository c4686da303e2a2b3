// Stand-in for the SDK vendor's key-value store (Keva): each repo is a SharedPreferences file of the same name.
package com.bytedance.keva;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Keva {
    public interface OnChangeListener {
        void onChanged(Keva keva, String key);
    }

    private final SharedPreferences sp;
    // SharedPreferences keeps its listeners weakly, so the forwarders are held here.
    private final java.util.List<SharedPreferences.OnSharedPreferenceChangeListener> forwarders = new java.util.ArrayList<>();

    private Keva(SharedPreferences sp) {
        this.sp = sp;
    }

    public static Keva getRepo(String name) {
        return getRepo(name, 0);
    }

    public static Keva getRepo(String name, int mode) {
        Context context = KevaBuilder.getInstance().getContext();
        if (context == null) {
            // Before KevaBuilder.setContext, the running application's storage is used.
            context = ActivityThread.currentApplication();
        }
        // The mode argument is ignored and every repo opens as a private SharedPreferences file of
        // that name, whereas Keva itself uses the mode to choose how the repo is shared between
        // processes.
        return new Keva(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void storeInt(String key, int value) { sp.edit().putInt(key, value).apply(); }
    public void storeLong(String key, long value) { sp.edit().putLong(key, value).apply(); }
    public void storeFloat(String key, float value) { sp.edit().putFloat(key, value).apply(); }
    public void storeBoolean(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); }
    public void storeString(String key, String value) { sp.edit().putString(key, value).apply(); }
    public void storeStringSet(String key, Set<String> value) { sp.edit().putStringSet(key, value).apply(); }
    public void storeBytes(String key, byte[] value) {
        sp.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
    }

    public int getInt(String key, int def) { return sp.getInt(key, def); }
    public long getLong(String key, long def) { return sp.getLong(key, def); }
    public float getFloat(String key, float def) { return sp.getFloat(key, def); }
    public boolean getBoolean(String key, boolean def) { return sp.getBoolean(key, def); }
    public String getString(String key, String def) { return sp.getString(key, def); }
    public Set<String> getStringSet(String key, Set<String> def) {
        Set<String> set = sp.getStringSet(key, null);
        return set == null ? def : new HashSet<>(set);
    }
    public byte[] getBytes(String key, byte[] def) {
        String s = sp.getString(key, null);
        return s == null ? def : Base64.decode(s, Base64.NO_WRAP);
    }

    public boolean contains(String key) { return sp.contains(key); }
    public void erase(String key) { sp.edit().remove(key).apply(); }
    public void clear() { sp.edit().clear().apply(); }

    public void registerChangeListener(OnChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener forwarder = (prefs, key) -> listener.onChanged(this, key);
        forwarders.add(forwarder);
        sp.registerOnSharedPreferenceChangeListener(forwarder);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }
}
