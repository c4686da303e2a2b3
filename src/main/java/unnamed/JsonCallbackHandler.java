/*
 * A single callback that receives a string map, a JSONObject and a TaskCollection.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public interface JsonCallbackHandler {
    void handle(Map<String, String> map, JSONObject json, TaskCollection taskCollection);
}
