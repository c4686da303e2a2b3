/*
 * Lazily loads a properties asset through the crash runtime's context into a static map with
 * string keys; getConfig returns the map, getValue reads one key, and getReleaseBuild turns the
 * release_build entry into text.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SlardarConfig {
    private static Map<String, Object> configMap;

    public static Map<String, Object> getConfig() {
        loadProperties();
        return configMap;
    }

    public static String getReleaseBuild() {
        // String.valueOf on a missing key yields the text "null", not a null reference.
        return String.valueOf(getValue("release_build"));
    }

    private static Object getValue(String key) {
        Object value;
        loadProperties();
        try {
            if (configMap.containsKey(key)) {
                value = configMap.get(key);
            } else {
                value = null;
            }
            return value;
        } catch (Exception unused) {
            return null;
        }
    }

    private static void loadProperties() {
        Context context = CrashRuntime.getContext();
        // The map is assigned before loading, so a failed or partial load leaves an empty or
        // partial map and the load is not tried again.
        if (configMap == null) {
            configMap = new HashMap<>();
            try {
                Properties properties = new Properties();
                properties.load(context.getApplicationContext().getAssets().open("slardar.properties"));
                for (Map.Entry<Object, Object> next : properties.entrySet()) {
                    // Keys are turned into strings, while values stay as the objects Properties
                    // holds.
                    configMap.put(String.valueOf(next.getKey()), next.getValue());
                }
            } catch (Throwable unused) {
            }
        }
    }
}
