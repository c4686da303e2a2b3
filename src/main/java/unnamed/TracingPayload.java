/*
 * Wraps a JSON array of tracing entries under the fixed key "tracing" via JsonPayloadUtils.wrap.
 * The second constructor starts the array from one entry, and isValid always reports true.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class TracingPayload implements KeyedJsonItem {

  private JSONArray entries;

  public TracingPayload(JSONArray entries) {
    this.entries = entries;
  }

  @Override
  public final JSONObject toJson() {
    return JsonPayloadUtils.wrap(getKey(), entries);
  }

  @Override
  public String getKey() {
    return "tracing";
  }

  @Override
  public boolean isValid() {
    return true;
  }

  public TracingPayload(JSONObject entry) {
    this.entries = new JSONArray();
    entries.put(entry);
  }
}
