/*
 * Wraps JSON that may arrive as text, as a parsed JSONObject or as a JsonPayload holding either,
 * and gives uniform checks and conversions over those three shapes. JsonPayload converts lazily
 * between its two forms and caches whichever it builds, so the first getter call fixes that form.
 * hasContent, toJsonObject and extractDataObject each dispatch on the runtime type and treat any
 * other type, null included, as absent: false, null or an empty object respectively.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils5
{
    public JsonUtils5()
    {

    }
    /**
     * Carries JSON as text, as an object or both; the missing form is built on first request and
     * stored, so later changes to one form do not reach an already cached other.
     */
    public static class JsonPayload
    {
        private JSONObject jsonObject;
        private String jsonString;

        public JsonPayload(String jsonString, JSONObject jsonObject)
        {
            this.jsonString = jsonString;
            this.jsonObject = jsonObject;
        }

        public boolean hasData()
        {
            // Empty only when the text is null or "" and the object is absent or has no keys; a
            // non-empty string counts even if it is not valid JSON.
            if (TextUtils.isEmpty(this.jsonString) && (this.jsonObject == null || this.jsonObject.length() <= 0))
                return false;
            else
                return true;
        }
        public JSONObject getJsonObject() throws JSONException
        {
            // Parsing here throws JSONException for malformed text.
            if (this.jsonObject == null)
                this.jsonObject = new JSONObject(this.jsonString);
            return this.jsonObject;
        }
        public String getJsonString()
        {
            // Requires jsonObject to be non-null whenever the text is empty, since its toString()
            // result replaces the text.
            if (TextUtils.isEmpty(this.jsonString))
                this.jsonString = this.jsonObject.toString();
            return this.jsonString;
        }
    }

    /**
     * volatile so a flag written on one thread is seen by readers on others.
     */
    private static volatile boolean testEnabled = false;
    private static volatile boolean debugEnabled = false;

    public static boolean isDebugEnabled()
    {
        return debugEnabled;
    }
    public static boolean isTestEnabled()
    {
        return testEnabled;
    }

    public static boolean hasContent(Object value)
    {
        boolean hasContent = false;
        if (value instanceof String)
        {
            String text = (String)value;
            hasContent = text.length() > 0;
        }
        else if (value instanceof JSONObject)
        {
            JSONObject json = (JSONObject)value;
            hasContent = json.length() > 0;
        }
        else if (value instanceof JsonPayload)
        {
            JsonPayload payload = (JsonPayload)value;
            hasContent = payload.hasData();
        }
        return hasContent;
    }
    public static JSONObject toJsonObject(Object value) throws JSONException
    {
        if (value instanceof String)
        {
            String text = (String)value;
            // Parses a fresh object on each call; malformed text throws JSONException to the
            // caller.
            return new JSONObject(text);
        }
        else if (value instanceof JSONObject)
        {
            JSONObject json = (JSONObject)value;
            // The same instance is returned, so a caller editing the result changes the argument.
            return json;
        }
        else if (value instanceof JsonPayload)
        {
            JsonPayload payload = (JsonPayload)value;
            return payload.getJsonObject();
        }
        return null;
    }

    /**
     * The payload path returns the "data" child directly, which is null when that key is missing
     * or not an object; a plain JSONObject is returned itself, not its "data" child.
     */
    public static JSONObject extractDataObject(Object value)
    {
        JSONObject result = null;
        if (value instanceof JSONObject)
        {
            result = (JSONObject)value;
        }
        else if (value instanceof JsonPayload)
        {
            JsonPayload dataWrapper = (JsonPayload) value;
            try {
                JSONObject rootObj = dataWrapper.getJsonObject();
                JSONObject dataObj = rootObj.optJSONObject("data");
                return dataObj;
            }
            catch (Throwable e)
            {
                // A parse failure falls through to the empty-object fallback below.
                e.printStackTrace();
            }
        }
        if (result == null)
            result = new JSONObject();
        return result;
    }

    public static String getLastKeyValue(Object obj, JSONObject json, String[] keyPath)
    {
        // Only the final path element is used, as a top-level key: for {"user","name"} this reads
        // json.optString("name"), not a nested value.
        String lastKey = keyPath != null && keyPath.length > 0 ? keyPath[keyPath.length - 1] : null;
        if (TextUtils.isEmpty(lastKey))
            return null;
        // optString yields "" when the key is missing.
        return json.optString(lastKey);
    }
}
