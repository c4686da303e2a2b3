/*
 * Wraps a single JSON object in a private final field.
 */
package unnamed;

import org.json.JSONObject;

public class JsonPayload {
    private final JSONObject json;

    public JsonPayload(JSONObject jSONObject) {
        this.json = jSONObject;
    }
}
