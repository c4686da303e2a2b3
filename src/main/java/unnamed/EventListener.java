/*
 * Receives an event identified by a type string together with its JSON payload.
 */
package unnamed;

import org.json.JSONObject;

public interface EventListener {
   void onEvent(String type, JSONObject json);
}
