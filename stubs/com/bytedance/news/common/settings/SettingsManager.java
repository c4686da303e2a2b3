// Stand-in for the remote-settings SDK's entry point (com.bytedance.news.common.settings.SettingsManager,
// not served by any registry). No settings server is reached: obtain() answers an object of the
// settings interface whose getters give what an unset setting gives (null, false, 0).
package com.bytedance.news.common.settings;

import java.lang.reflect.Proxy;

public final class SettingsManager {
    private SettingsManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> settingsClass) {
        return (T) Proxy.newProxyInstance(settingsClass.getClassLoader(), new Class<?>[]{settingsClass},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            default: return settingsClass.getName() + "(unset)";
                        }
                    }
                    Class<?> t = method.getReturnType();
                    if (t == boolean.class) return false;
                    if (t == int.class) return 0;
                    if (t == long.class) return 0L;
                    if (t == float.class) return 0f;
                    if (t == double.class) return 0d;
                    return null;
                });
    }
}
