/*
 * Callback that receives a JSON result together with a success flag.
 */
package unnamed;

import org.json.JSONObject;

public interface ApmConfigListener {
    void onResult(JSONObject json, boolean success);
}
