package unnamed;

import org.json.JSONObject;

/**
 * Receives an event id together with its JSON payload.
 */
public interface JsonEventListener {
  /** Called when event occurred. */
  void onEvent(String id, JSONObject event);
}
