/*
 * Receives an event type name together with its JSON parameter object.
 */
package unnamed;

import org.json.JSONObject;

public interface EventV3Listener {
	void onEventV3(String eventType, JSONObject params);
}
