/*
 * Declares one operation that turns a JSON object into another JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonTransformer {
    JSONObject transform(JSONObject jSONObject);
}
