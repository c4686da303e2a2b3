/*
 * Merges two JSON objects into a new one, copying left's keys first, then right's. On a shared key
 * the right value wins because put overwrites. Either argument may be null.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMerger {
    public static JSONObject merge(JSONObject left, JSONObject right) {
        JSONObject result = new JSONObject();

        try {
            JSONObject[] candidates = {left, right};

            for (JSONObject source : candidates) {
                if (source != null) {
                    Iterator<String> keys = source.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        result.put(key, source.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            // The error is logged, and the partly filled result is still returned.
            LogUtils2.printThrowable(e);
        }

        return result;
    }
}
