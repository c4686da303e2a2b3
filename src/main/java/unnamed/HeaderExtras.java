package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extra header params the app adds to every crash report context it saves.
 */
public final class HeaderExtras {
    private static final Map<String, Object> params = new ConcurrentHashMap<>();

    public static void put(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public static Map<String, Object> getParams() {
        return params;
    }
}
