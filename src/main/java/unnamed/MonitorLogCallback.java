/*
 * Callbacks for logging events, extracting tags from JSON and reporting uploads with timing.
 */
package unnamed;

import org.json.JSONObject;

public interface MonitorLogCallback {
  void recordEvent(String eventName, String message);

  String[] parseTags(JSONObject json);

  void reportUpload(long eventId, long requestNetTimeMs, String jsonData, UploadCallback callback);
}
