/*
 * Reads loosely typed boolean flags from a JSONObject. getBoolean falls back to false and
 * getBooleanOrDefault falls back to the caller's value. Both parse through parseBoolean, which
 * accepts real booleans, the integers 1 and 0, and the strings true/false (any case) or "1"/"0".
 */
package unnamed;

import org.json.JSONObject;

public class JsonBooleanUtils {

    public static boolean getBoolean(JSONObject json, String key) {
        return getBooleanOrDefault(json, key, false);
    }

    public static boolean getBooleanOrDefault(JSONObject json, String key, boolean fallback) {
        Boolean res = parseBoolean(json.opt(key));
        if (res != null) {
            return res.booleanValue();
        }
        return fallback;
    }

    /**
     * Returns null for every other value, so the caller's fallback is used. This covers a missing
     * key, integers such as 2, strings such as "yes", and Long or Double values.
     */
    private static Boolean parseBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof Integer) {
            Integer number = (Integer) value;
            if (number.intValue() == 1) {
                return Boolean.TRUE;
            } else if (number.intValue() == 0) {
                return Boolean.FALSE;
            }
        } else if (value instanceof String) {
            String text = (String) value;
            if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                return Boolean.TRUE;
            } else if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                return Boolean.FALSE;
            }
        }
        return null;
    }
}
