/*
 * Makes a shallow copy of a JSONObject key by key, dropping top-level nulls and non-finite
 * numbers. Nested objects and arrays are put in unfiltered.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonObjects {

    /**
     * A copy without the entries a log line can't carry: JSON null and non-finite numbers. Null
     * gives null.
     */
    public static JSONObject sanitize(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject out = new JSONObject();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // opt gives Java null for an absent key and JSONObject.NULL for a JSON null, and both
            // are skipped.
            if (value == null || value == JSONObject.NULL) {
                continue;
            }
            if (value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite())) {
                continue;
            }
            if (value instanceof Float && (((Float) value).isNaN() || ((Float) value).isInfinite())) {
                continue;
            }
            // If put still refuses an entry, the key is left out silently rather than failing the
            // whole copy.
            try {
                out.put(key, value);
            } catch (Exception ignored) {
            }
        }
        return out;
    }
}
