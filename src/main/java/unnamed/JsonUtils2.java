/*
 * Converts maps into org.json form. Maps of string lists become a JSONObject, and string maps
 * become JSON text. A null map yields an empty object.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {

    public static JSONObject toJsonObject(Map<String, List<String>> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            try {
                for (Map.Entry<String, List<String>> stringListEntry : map.entrySet()) {
                    // A null key is stored under "Response". If the map also holds a real
                    // "Response" key, whichever entry comes later in iteration overwrites the
                    // other.
                    if ((stringListEntry).getKey() == null) {
                        jsonObject.put("Response", (stringListEntry).getValue());
                    } else {
                        jsonObject.put(stringListEntry.getKey(), stringListEntry.getValue());

                    }
                }
            } catch (JSONException e) {
                // A JSONException ends the loop, and the entries already put are kept in the
                // returned object.
                e.printStackTrace();

            }
        }
        return jsonObject;
    }

    public static String toJsonString(HashMap<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            try {
                for (String key : map.keySet()) {
                    // A JSONException here also stops the loop, so the returned text holds only
                    // the keys added before it.
                    jsonObject.put(key, map.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return jsonObject.toString();
    }
}
