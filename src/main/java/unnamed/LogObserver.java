/*
 * Listener receiving an event as a category, an event name and JSON parameters.
 */
package unnamed;

import org.json.JSONObject;

public interface LogObserver {

     void onEvent(String category, String event, JSONObject params);
}
