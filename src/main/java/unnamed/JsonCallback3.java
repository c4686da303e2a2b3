/*
 * Callback that receives a JSON object result together with a string tag.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback3 {

    void onResult(String tag, JSONObject result);

}
