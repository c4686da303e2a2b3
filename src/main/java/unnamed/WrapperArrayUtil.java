package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The spans of a batch trace: the "data" array of the batch, or the batch itself as the only
 * entry when it has none.
 */
public class WrapperArrayUtil {
    public static JSONArray getWrapperArray(JSONObject batch) {
        JSONArray spans = batch == null ? null : batch.optJSONArray("data");
        if (spans != null) {
            return spans;
        }
        JSONArray single = new JSONArray();
        if (batch != null) {
            single.put(batch);
        }
        return single;
    }
}
