/*
 * Callback that receives one result as two strings plus a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface EventLogListener {
    void onResult(String first, String second, JSONObject json);
}
