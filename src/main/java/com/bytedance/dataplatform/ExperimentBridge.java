/*
 * Holds one externally installed ExperimentProvider that gets first say on values and receives the
 * init callback; with none set, fetchValue returns null and notifyInit does nothing.
 */
package com.bytedance.dataplatform;

import android.app.Application;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import unnamed.AbSettingValueProvider;
import unnamed.JsonDeserializer;

/**
 * 获取实验值的代理
 */
public final class ExperimentBridge {

    public interface ExperimentProvider {
        <T> T getValue(@NonNull String key, @NonNull Type type);

        void onInit(Application application, AbSettingValueProvider settings,
                    JsonDeserializer deserializer, ExperimentClient client);
    }

    /**
     * Single slot; setProvider replaces it, and a provider set after an init callback misses that
     * callback.
     */
    private static ExperimentProvider provider;

    /**
     * A null result makes AbExperimentManager fall through to its next source.
     */
    static <T> T fetchValue(@NonNull String key, @NonNull Type type) {
        if (provider == null) {
            return null;
        }
        return provider.getValue(key, type);
    }

    static void notifyInit(Application application, AbSettingValueProvider settings,
                           JsonDeserializer deserializer, ExperimentClient client) {
        if (provider == null) {
            return;
        }
        provider.onInit(application, settings, deserializer, client);
    }

    static void setProvider(ExperimentProvider provider) {
        ExperimentBridge.provider = provider;
    }

}
