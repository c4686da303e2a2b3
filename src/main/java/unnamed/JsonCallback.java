/*
 * Single-method callback that hands a JSONObject to its receiver.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {
  void onJson(JSONObject jsonObject);
}
