/*
 * Null-tolerant helpers over org.json values: reading arrays, ints and strings through a path of
 * nested keys, emptiness checks, merging, copying, converting to maps or arrays, and trimming long
 * line arrays. The path getters share getNestedObject, which walks every key but the last and
 * leaves the last key for the caller to read. Where a JSON call can throw, the methods catch the
 * failure and return the input, a default or null rather than propagating it.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    // 判断对象为空，或对象中key对应的数组为空（null 或者长度为0都算为空）
    public static boolean isEmptyOrEmptyArray(JSONObject object, String key) {
        // The short-circuit matters: a null object returns true before optJSONArray would be
        // called on it.
        return isEmptyObject(object) || isEmptyArray(object.optJSONArray(key));
    }

    /**
     * merge all missing keys from src to des
     *
     * @param des the JSONObject which should be add missing keys to
     * @param src the JSONObject which provide the missing keys
     */
    public static void mergeMissingKeys(JSONObject des, JSONObject src) {
        // Keys already in des keep their own values and only absent keys are copied; values are
        // stored as returned by opt, so nested objects are shared, not copied. A failure partway
        // leaves des partly merged.
        Iterator<String> keys = src.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                if (!des.has(key)) {
                    des.put(key, src.opt(key));
                }
            }
        } catch (Throwable throwable) {
        }
    }

    @Nullable
    public static JSONArray getArray(@Nullable JSONObject jsonObj, String... keys) {
        // keys must hold at least one key: with none, getNestedObject returns jsonObj and
        // keys[keys.length - 1] throws. For example, getArray(obj, "a", "b", "list") reads
        // obj.a.b.list, or returns null if any level is missing.
        JSONObject jsonObject = getNestedObject(jsonObj, keys);
        if (jsonObject == null) {
            return null;
        }
        JSONArray jsonArray = jsonObject.optJSONArray(keys[keys.length - 1]); // jsonArray may be null
        NpthLog.info("ApmConfig", "normal get configArray: " + keys[keys.length - 1] + " : " +
                jsonArray);
        return jsonArray;
    }

    public static int getInt(@Nullable JSONObject jsonObj, int defaultValue, String... keys) {
        JSONObject jsonObject = getNestedObject(jsonObj, keys);
        if (jsonObject == null) {
            return defaultValue;
        }
        // optInt also converts numeric strings, and it falls back to defaultValue when the key is
        // absent or not numeric.
        int jsonInt = jsonObject.optInt(keys[keys.length - 1], defaultValue);
        NpthLog.info("JSONUtil", "normal get jsonInt: " + keys[keys.length - 1] + " : " + jsonInt);
        return jsonInt;
    }

    @Nullable
    public static int getIntWithDefault(@Nullable JSONObject jsonObj, int defaultValue, String... keys) {
        // Delegates unchanged to getInt.
        return JsonUtils.getInt(jsonObj, defaultValue, keys);
    }

    @Nullable
    public static String getString(@Nullable JSONObject jsonObj, String... keys) {
        JSONObject jsonObject = getNestedObject(jsonObj, keys);
        if (jsonObject == null) {
            return null;
        }
        // optString yields an empty string rather than null for an absent key, so a null result
        // here means only that a parent level was missing.
        String stringJson = jsonObject.optString(keys[keys.length - 1]);
        NpthLog.info("ApmConfig", "normal get configArray: " + keys[keys.length - 1] + " : " +
                stringJson);
        return stringJson;
    }

    /*
    e.g:
    {
        "a": {
            "b": {
                "c": "d"
            }
        }
    }
     */
    @Nullable
    public static JSONObject getNestedObject(@Nullable JSONObject jsonObj, String... keys) {
        // A null root is logged as an error with a fresh RuntimeException to capture the call
        // stack, then null is returned.
        if (jsonObj == null) {
            NpthLog.errorWithThrowable("JSONUtil", "err get JsonFromParent: null json",
                    new RuntimeException());
            return null;
        }
        // 沿着除最后一个以外的所有key逐层取出子对象
        for (int i = 0; i < keys.length - 1; i++) {
            // For keys ("a", "b", "c") on the example above, this loop visits "a" and "b" and
            // returns {"c": "d"}, and the caller then reads "c". A level that is missing or is not
            // an object returns null.
            jsonObj = jsonObj.optJSONObject(keys[i]);
            if (jsonObj == null) {
                NpthLog.info("JSONUtil", "err get json: not found node:" + keys[i]);
                return null;
            }
        }
        return jsonObj;
    }

    // 用来判断一个数组 是否为空
    public static boolean isEmptyArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    // 用来判断一个对象是否为空，为null或者length为0
    public static boolean isEmptyObject(JSONObject object) {
        return (object == null ? true : (object.length() == 0));
    }

    // 判断json array中是否有字符串包含给定的字符串，遇到非字符串元素时返回false
    public static boolean containsString(JSONArray logcatBlacklist, String logs) {
        // The test is element.contains(logs), not the reverse: ["abc"] with logs "b" gives true,
        // while ["b"] with logs "abc" gives false.
        if (isEmptyArray(logcatBlacklist) || logs == null) {
            return false;
        }
        for (int i = 0; i < logcatBlacklist.length(); i++) {
            Object element = logcatBlacklist.opt(i);
            if (element instanceof String) {
                if (((String) element).contains(logs)) {
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * put all key-value pairs into des; any exception is swallowed.
     *
     * @param des  which JsonObject to accept the common, may be nil
     * @param comm key-value pairs, may be nil
     */
    public static void putAll(JSONObject des, Map<String, ? extends Object> comm) {
        // A null des or comm is a no-op; a failing put stops the loop, leaving the entries before
        // it already stored.
        if ((des != null) && (comm != null)) {
            try {
                for (Map.Entry<String, ? extends Object> entry : comm.entrySet()) {
                    des.put(entry.getKey(), entry.getValue());
                }
            } catch (Throwable e) {

            }
        }
    }

    /**
     * put the key-value pair into json only when json and value are not null and key is not empty.
     * never throw exception while there was something wrong with the parameters.
     *
     * @param json  can be null
     * @param key   which need to put, if empty, will do nothing
     * @param value which need to put, if null, will do nothing
     * @return json which return as parameter and assigned as result, may still null if null
     * parameter passed
     */
    public static JSONObject putIfNotNull(JSONObject json, String key, Object value) {
        if ((json != null) && (value != null) && !TextUtils.isEmpty(key)) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
            }
        }
        return json;
    }

    public static JSONArray propertiesToArray(Properties properties) {
        // Null or empty properties give null, not an empty array. Each entry becomes a "key:value"
        // string, in key-set iteration order; for example, {debug=true} gives ["debug:true"]. Keys
        // are cast to String, so a non-string key throws.
        if (properties == null || properties.isEmpty()) {
            return null;
        }
        Set<Object> keys = properties.keySet();
        JSONArray jsonArray = new JSONArray();
        for (Object key : keys) {
            jsonArray.put(((String) key) + ":" + properties.get(key));
        }
        return jsonArray;
    }

    //never return null
    @NonNull
    public static Map<String, Object> toMap(JSONObject jsonObject) {
        // Values go in as returned by opt, so nested JSONObject and JSONArray values stay org.json
        // types and are shared with the source.
        Map<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            map.put(key, jsonObject.opt(key));
        }
        return map;
    }

    // 如果原始数组长度大于head+tail，去原始数组的前head个 后tail个 中间补一句
    public static JSONArray truncateLines(int head, int tail, JSONArray lines) {
        // lines must be non-null. With head 2, tail 2 and seven lines l0 to l6, the result is l0,
        // l1, "... skip 3 lines", l5, l6.
        if (lines.length() <= (head + tail)) {
            return lines;
        } else {
            JSONArray newLines = new JSONArray();
            for (int i = 0; i < head; i++) {
                newLines.put(lines.opt(i));
            }
            newLines.put("... skip " + (lines.length() - tail - head) + " lines");
            for (int i = head; i < head + tail; i++) {
                // As i runs from head to head + tail - 1, the index runs from length - tail to
                // length - 1, so the last tail elements are copied in order.
                newLines.put(lines.opt(lines.length() - (head + tail - i)));
            }
            return newLines;
        }
    }

    public static HashMap<String, Object> toHashMap(JSONObject jsonObject) {
        // Builds the same map as toMap, typed as HashMap.
        HashMap<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            map.put(key, jsonObject.opt(key));
        }
        return map;
    }


    /**
     * Nested objects and arrays are copied recursively; other values such as strings and numbers
     * are reused as they are. On any failure the original src is returned, so the caller may get a
     * shared object back.
     */
    public static JSONObject deepCopy(JSONObject src) {
        if (src == null) {
            return null;
        }
        Iterator<String> keysIt = src.keys();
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
        // An empty array is returned itself, not a new one, so the result can be the same instance
        // as src.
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

    public static void merge(JSONObject dst, JSONObject value) {
        // Unlike mergeMissingKeys, this overwrites keys that dst already has with the entries of
        // value. A JSONException partway prints its stack trace and leaves dst partly updated.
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

    public static JSONObject cloneJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            // Round-tripping through the JSON text makes a copy that shares no nested objects with
            // json; if serialising or parsing fails, the same instance is returned.
            return new JSONObject(json.toString());
        } catch (Throwable t) {
            // ignored
        }
        return json;
    }

    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    /**
     * Reads json[field][field2] as a boolean, falling back to defVal when either level is missing;
     * optBoolean also accepts the strings "true" and "false".
     */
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
     * Returns json[field][field2][field3] as an int, or 0 when any level is missing or the value
     * is not numeric.
     */
    public static int optNestedInt(JSONObject json, String field, String field2, String field3) {
        JSONObject jsonObject = optNestedObject(json, field, field2);
        if (jsonObject == null) {
            return 0;
        }
        return jsonObject.optInt(field3, 0);
    }

    /**
     * Top-level keys are copied into a new object, but nested values are shared with src; on
     * failure src itself is returned.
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
