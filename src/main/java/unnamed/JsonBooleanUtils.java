package unnamed;

import org.json.JSONObject;

public class JsonBooleanUtils {

    public static boolean getBoolean(JSONObject json, String key) {
        return getBooleanOrDefault(json, key, false);
    }

    /**
     * Missing keys and unrecognised values, such as 2 or "yes", return the fallback.
     */
    public static boolean getBooleanOrDefault(JSONObject json, String key, boolean fallback) {
        Boolean res = parseBoolean(json.opt(key));
        if (res != null) {
            return res.booleanValue();
        }
        return fallback;
    }

    /**
     * Accepts a Boolean, the Integer 1 or 0, "true"/"false" in any case, or "1"/"0". Other types,
     * such as Long or Double, give null.
     */
    private static Boolean parseBoolean(Object obj) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        } else if (obj instanceof Integer) {
            Integer i = (Integer) obj;
            if (i.intValue() == 1) {
                return Boolean.TRUE;
            } else if (i.intValue() == 0) {
                return Boolean.FALSE;
            }
        } else if (obj instanceof String) {
            String str = (String) obj;
            if ("true".equalsIgnoreCase(str) || "1".equals(str)) {
                return Boolean.TRUE;
            } else if ("false".equalsIgnoreCase(str) || "0".equals(str)) {
                return Boolean.FALSE;
            }
        }
        return null;
    }
}
