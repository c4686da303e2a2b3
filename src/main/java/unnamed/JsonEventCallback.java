/*
 * Receives one event as a JSON object together with its category string.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonEventCallback {

    void onEvent(String category, JSONObject event);

}
