// Stand-in for the vendor OS's mitara.app.tracker.EventDataConverter (missing from the tree's partial
// copy of the tracker client): event data text as the JSON value it holds.
package mitara.app.tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventDataConverter {

    /** A JSON object or array text becomes that object or array; any other text stays a string. */
    static Object toJsonValue(String data) {
        if (data != null) {
            String text = data.trim();
            try {
                if (text.startsWith("{")) {
                    return new JSONObject(text);
                }
                if (text.startsWith("[")) {
                    return new JSONArray(text);
                }
            } catch (JSONException e) {
                // not JSON: kept as text
            }
        }
        return data;
    }
}
