package unnamed;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON helpers of the monitoring code: copies of a log before it is queued, emptiness and merge.
 */
public class MonitorJsonUtils {

    /**
     * A copy made by writing json out and parsing it back; json itself if that fails.
     */
    public static JSONObject cloneJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json.toString());
        } catch (Exception e) {
            return json;
        }
    }

    /**
     * A copy of json and of every object and array inside it; other values are shared.
     */
    public static JSONObject deepCopy(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject copy = new JSONObject();
        try {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                copy.put(key, copyValue(json.opt(key)));
            }
        } catch (Exception e) {
            return json;
        }
        return copy;
    }

    private static Object copyValue(Object value) throws Exception {
        if (value instanceof JSONObject) {
            return deepCopy((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray src = (JSONArray) value;
            JSONArray out = new JSONArray();
            for (int i = 0; i < src.length(); i++) {
                out.put(copyValue(src.opt(i)));
            }
            return out;
        }
        return value;
    }

    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    /**
     * Puts every key of value into dst, over what dst had.
     */
    public static void merge(JSONObject dst, JSONObject value) {
        if (dst == null || value == null) {
            return;
        }
        try {
            Iterator<String> keys = value.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                dst.put(key, value.get(key));
            }
        } catch (Exception ignored) {
        }
    }
}
