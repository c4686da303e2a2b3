package com.bytedance.push.settings.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BaseSettingsSharedPreferences;
import unnamed.ProcessNameLookup;

/**
 * A {@link SharedPreferences} implementation whose editor proxies all calls to the underlying editor,
 * and further collects all updated data changes for later synchronization with other processes.
 *
 * Boolean, float, int, long and string values are supported; string sets and clearing are not.
 */
final class SettingsSharedPreferences extends BaseSettingsSharedPreferences {
    private final String preferencesName;
    private final Context context;

    /**
     * Creates a settings {@link SharedPreferences} which keeps track of all data changes and makes them available
     * for synchronization to other processes, such that the shared data can stay unchanged across processes.
     */
     SettingsSharedPreferences(Context context, String preferencesName) {
        super(context, preferencesName);
        this.preferencesName = preferencesName;
        this.context = context;
    }

    @Override
    public SettingsEditor edit() {
        // Each edit() gets a fresh editor with its own empty set of pending changes.
        return new SettingsEditor(context, super.edit());
    }

    /**
     * An implementation of the {@link android.content.SharedPreferences.Editor} that proxies all
     * call to the given delegated {@link android.content.SharedPreferences.Editor}, while separately
     * keeps track of all changes made.
     *
     * The changes would be dispatched to other processes after the edited has been committed or applied.
     *
     * Both {@link #apply()} and {@link #commit()} would first call themselves on the given delegated
     * {@link android.content.SharedPreferences.Editor} and then dispatch the changed keys with their value types.
     */
    private final class SettingsEditor implements SharedPreferences.Editor {
        private final Context context;
        private final SharedPreferences.Editor delegate;
        /**
         * Maps each changed key to its value type name. Only keys whose value differs from the
         * stored one are kept.
         */
        private Map<String, String> pendingChanges = new ConcurrentHashMap<>();

        SettingsEditor(Context context, SharedPreferences.Editor delegate) {
            this.context = context;
            this.delegate = delegate;
        }

        /**
         * Each changed key is synced through the provider for the current process kind. The task
         * runs synchronously on the calling thread.
         */
        private void flushPending() {
            for (Map.Entry<String, String> entry : pendingChanges.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                Runnable runnable;
                if (ProcessNameLookup.isMainProcess(context)) {
                    runnable = MainProcessSettingsProvider.buildSyncTask(context, preferencesName, key, value);
                    runnable.run();
                } else {
                    runnable = SmpProcessSettingsProvider.buildSyncTask(context, preferencesName, key, value);
                    runnable.run();
                }
            }
            // Cleared so a second apply or commit on this editor does not dispatch the same keys
            // again.
            pendingChanges.clear();
        }

        @Override
        public void apply() {
            delegate.apply();
            // The delegate is written before the changed keys are dispatched.
            flushPending();
        }

        @Override
        public SharedPreferences.Editor clear() {
            // Clearing cannot be expressed as per-key changes, so it is rejected.
            throw new UnsupportedOperationException("clear not support");
        }

        @Override
        public boolean commit() {
            boolean result = delegate.commit();
            // Dispatch happens even when the commit returns false.
            flushPending();
            return result;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            delegate.putBoolean(key, value);
            // Compares against the value currently readable from these preferences. Writing back
            // the stored value drops the key, so nothing is dispatched for it.
            if (value == getBoolean(key)) {
                pendingChanges.remove(key);
            } else {
                pendingChanges.put(key, "boolean");
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            delegate.putFloat(key, value);
            // A NaN value never equals anything under ==, so it is always recorded as a change.
            if (value == getFloatValue(key)) {
                pendingChanges.remove(key);
            } else {
                pendingChanges.put(key, "float");
            }

            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            delegate.putInt(key, value);
            if (value == getInt(key)) {
                pendingChanges.remove(key);
            } else {
                // The recorded type name is "integer", not "int".
                pendingChanges.put(key, "integer");
            }

            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            delegate.putLong(key, value);
            if (value == getLong(key)) {
                pendingChanges.remove(key);
            } else {
                pendingChanges.put(key, "long");
            }

            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            delegate.putString(key, value);
            // TextUtils.equals treats two nulls as equal. Putting null over a missing or null
            // value records no change.
            if (TextUtils.equals(getString(key), value)) {
                pendingChanges.remove(key);
            } else {
                pendingChanges.put(key, "string");
            }

            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            // String sets have no type name to dispatch, so they are rejected.
            throw new UnsupportedOperationException("not support putStringSet");
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            delegate.remove(key);
            // A removal drops any pending change for the key and is not itself dispatched to other
            // processes.
            pendingChanges.remove(key);
            return this;
        }
    }
}
