/*
 * Looks up a JSON object two levels deep, following key1 and then key2 with optJSONObject; a null
 * input or a missing or non-object value at either level yields null.
 */
package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject getNestedJsonObject(final JSONObject object, final String key1, final String key2) {
        if (object == null) {
            return null;
        }
        final JSONObject one = object.optJSONObject(key1);
        if (one == null) {
            return null;
        }
        // Null here too when key2 is absent or maps to something that is not an object.
        return one.optJSONObject(key2);
    }

    private static class JsonWriter {
        enum Scope {
            EMPTY_ARRAY,
            NONEMPTY_ARRAY,
            EMPTY_OBJECT,
            DANGLING_KEY,
            NONEMPTY_OBJECT,
            NULL,
        }

        @Override
        public String toString() {
            return "";
        }
    }
}
