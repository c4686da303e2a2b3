/*
 * Small org.json helpers: an emptiness test that treats null as empty, and a merge that copies
 * keys from one object into another.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils8 {
    public static boolean isEmpty(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() == 0;
    }

    /**
     * Mutates and returns target, overwriting shared keys. A null origin returns target unchanged,
     * and a JSONException stops the copy midway and logs it, keeping the keys already copied.
     */
    public static JSONObject merge(JSONObject origin, JSONObject target) {
        if (origin == null) {
            return target;
        }
        Iterator<String> it = origin.keys();
        try {
            while (it.hasNext()) {
                String key = it.next();
                target.put(key, origin.opt(key));
            }
        } catch (JSONException e) {
            LoggerBase.getLogger().logListError(
                    Collections.singletonList("JsonUtils"), "Merge json interrupted.", e);
        }
        return target;
    }
}
