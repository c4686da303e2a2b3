/*
 * Puts a key and value into a JSON object, doing nothing for a null object and printing any
 * JSONException instead of throwing it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil2 {

    public static void putSafely(JSONObject jSONObject, String string, Object object) {
        if (jSONObject != null) {
            try {
                jSONObject.put(string, object);
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        }
    }
}
