package unnamed;

import org.json.JSONObject;

public class JsonPayloadUtils {

    /**
     * {key: value}; a key JSONObject refuses gives an empty object.
     */
    public static JSONObject wrap(String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
        return json;
    }
}
