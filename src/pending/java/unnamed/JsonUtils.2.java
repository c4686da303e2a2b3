package unnamed;

import androidx.annotation.Nullable;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Copies nested JSONObjects and JSONArrays recursively; other values are shared with src. If
     * anything throws, src itself is returned, so the result may not be a copy.
     */
    public static JSONObject deepCopy(JSONObject src) {
        if (src == null) {
            return null;
        }
        Iterator<String> keysIt = src.keys();
        // Without a key iterator nothing can be copied, so the original object is returned.
        if (keysIt == null) {
            return src;
        }
        try {
            JSONObject result = new JSONObject();
            String key;
            Object value;
            while (keysIt.hasNext()) {
                key = keysIt.next();
                value = src.opt(key);
                if (value instanceof JSONObject) {
                    result.put(key, deepCopy((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    result.put(key, deepCopyArray((JSONArray) value));
                } else {
                    result.put(key, value);
                }
            }
            return result;
        } catch (Throwable e) {

        }
        return src;
    }

    public static JSONArray deepCopyArray(JSONArray src) {
        if (src == null) {
            return null;
        }

        int size = src.length();
        // An empty array is returned as is, not as a new instance, so adding to the result also
        // changes src.
        if (size == 0) {
            return src;
        }

        try {
            JSONArray result = new JSONArray();
            for (int i = 0; i < size; i++) {
                Object value = src.get(i);
                if (value instanceof JSONObject) {
                    result.put(deepCopy((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    result.put(deepCopyArray((JSONArray) value));
                } else {
                    result.put(value);
                }
            }
            return result;
        } catch (Throwable e) {

        }
        return src;
    }

    /**
     * Puts every key of value into dst, overwriting keys dst already has. Nested objects are
     * shared, not copied. If get throws partway through, the keys already put stay in dst.
     */
    public static void merge(JSONObject dst, JSONObject value) {
        if (dst == null || value == null || value.length() <= 0) {
            return;
        }
        try {
            Iterator<String> valueIt = value.keys();
            while (valueIt.hasNext()) {
                String k = valueIt.next();
                dst.put(k, value.get(k));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a copy by writing json to a string and parsing it back. If that fails, the original is
     * returned instead of a copy.
     */
    public static JSONObject cloneJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            String str = json.toString();
            return new JSONObject(str);
        } catch (Throwable t) {
            // ignored
        }
        return json;
    }

    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    public static boolean optNestedBoolean(JSONObject json, String field, String field2, boolean defVal) {
        if (json == null) {
            return defVal;
        }
        JSONObject jsonObject = json.optJSONObject(field);
        if (jsonObject == null) {
            return defVal;
        }
        return jsonObject.optBoolean(field2, defVal);
    }

    @Nullable
    public static JSONObject optNestedObject(JSONObject json, String field, String field2) {
        if (json == null) {
            return null;
        }
        JSONObject jsonObject = json.optJSONObject(field);
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONObject(field2);
    }

    /**
     * Gives 0 when any level is missing, so a stored 0 cannot be told apart from an absent value.
     */
    public static int optNestedInt(JSONObject json, String field, String field2, String field3) {
        JSONObject jsonObject = optNestedObject(json, field, field2);
        if (jsonObject == null) {
            return 0;
        }
        return jsonObject.optInt(field3, 0);
    }

    /**
     * Copies only the top level; nested objects and arrays are shared with src. Unlike deepCopy, a
     * null key iterator gives null here rather than src.
     */
    public static JSONObject shallowCopy(JSONObject src) {
        if (src == null) {
            return null;
        }
        Iterator<String> keysIterator = src.keys();
        if (keysIterator == null) {
            return null;
        }
        try {
            JSONObject result = new JSONObject();
            while (keysIterator.hasNext()) {
                final String next = keysIterator.next();
                result.put(next, src.opt(next));
            }
            return result;
        } catch (Exception e) {
            // ignore
        }
        return src;
    }

}
