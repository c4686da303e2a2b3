/*
 * FrontierLocalSetting is backed by a PreferenceStore2 holding two keys: a WsConfig stored as a
 * string through JsonConverter, and a long timestamp. Each method tolerates a null store. Getters
 * fall back to the converter's default config or zero, and setters and listener calls do nothing.
 * Writes go through the store's SharedPreferences editor and are applied rather than committed.
 */
package com.bytedance.push.frontier.setting;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.WsConfig;
import unnamed.JsonConverter;
import unnamed.ConverterProvider;
import unnamed.ClassFactory;
import unnamed.ValueChangeListener;
import unnamed.PreferenceStore2;

public class FrontierLocalSetting$$SettingImpl implements FrontierLocalSetting {

    private Context context;
    private PreferenceStore2 settings;

    /**
     * It hands ConverterProvider a converter instance; it only builds JsonConverter and returns
     * null for any other class.
     */
    private final ClassFactory converterFactory = new ClassFactory() {
        @Override
        public <T> T create(Class<T> converterClass) {
            if (converterClass == JsonConverter.class) {
                return (T) new JsonConverter();
            }
            return null;
        }
    };

    public FrontierLocalSetting$$SettingImpl(Context context, PreferenceStore2 settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public WsConfig getFrontierSetting() {
        // A null store or a missing key yields the converter's default config rather than null.
        if (settings != null && settings.contains("frontier_setting")) {
            String value = settings.getString("frontier_setting");
            return ConverterProvider.getConverter(JsonConverter.class, converterFactory).toModel(value);
        }
        return ConverterProvider.getConverter(JsonConverter.class, converterFactory).createDefault();
    }

    @Override
    public long getLastRequestSettingTime() {
        if (settings == null || !settings.contains("last_request_setting_time_mil")) {
            // Zero is returned both when the store is null and when the key was never written.
            return 0;
        }
        return settings.getLong("last_request_setting_time_mil");
    }

    @Override
    public void setFrontierSetting(WsConfig value) {
        if (settings != null) {
            // apply updates the in-memory values at once and writes to disk in the background;
            // with a null store the value is not saved.
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("frontier_setting", ConverterProvider.getConverter(JsonConverter.class, converterFactory).fromModel(value));
            editor.apply();
        }
    }

    @Override
    public void setLastRequestSettingTime(long value) {
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putLong("last_request_setting_time_mil", value);
            editor.apply();
        }
    }

    @Override
    public void registerValChanged(Context context, String storageKey, String storageId, ValueChangeListener listener) {
        // Listener registration is passed straight to the store; with a null store nothing is
        // registered.
        if (settings != null) {
            settings.registerValChanged(context, storageKey, storageId, listener);
        }
    }

    @Override
    public void unregisterValChanged(ValueChangeListener listener) {
        if (settings != null) {
            settings.unregisterValChanged(listener);
        }
    }
}
