/*
 * Callback that receives an event label, a tag and an extra JSON payload.
 */
package unnamed;

import org.json.JSONObject;

public interface EventCallback {
    void onEvent(String label, String tag, JSONObject extraJson);
}
