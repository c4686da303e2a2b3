package com.bytedance.push.settings.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ProviderCall;

/**
 * A registry of all {@link ProviderCall}, to assist the mapping between method names and {@link ProviderCall}
 * implementations.
 */
final class StorageMethodRegistry {
    /**
     * Keyed by each call's method name. Registering a second call under the same name replaces the
     * first. Safe for concurrent lookups.
     */
    private static Map<String, ProviderCall> methodsByName = new ConcurrentHashMap<>();

    static {
        // Registered when the class loads, so lookups find it before any explicit registration.
        register(new SettingsCodec());
    }

    /**
     * Retrieves the {@link ProviderCall} implementation registered for a given method name.
     * @param methodName the name of the method
     * @return the {@link ProviderCall} implementation registered for a given method name.
     */
    public static ProviderCall getMethod(String methodName) {
        // Returns null for an unregistered name.
        return methodsByName.get(methodName);
    }

    /**
     * Registers a {@link ProviderCall} implementation under its method name.
     * @param method the {@link ProviderCall} instance to be registered.
     */
    public static void register(ProviderCall method) {
        methodsByName.put(method.getMethodName(), method);
    }
}
