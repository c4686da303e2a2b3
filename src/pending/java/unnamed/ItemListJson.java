/*
 * Converts lists of JsonItem to and from a JSON array string, one JSON object per item.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ItemListJson {
    public  List<JsonItem> createEmptyList() {
        return new ArrayList<>();
    }

    public String toJson(List<JsonItem> items){
        org.json.JSONArray array = new org.json.JSONArray();
        if (items != null) {
            for (JsonItem item : items) {
                // Null entries are skipped, and a null list yields "[]".
                if (item == null) continue;
                array.put(item.toJsonObject());
            }
        }
        return array.toString();
    }

    public  List<JsonItem> fromJson(String json) {
        List<JsonItem> items = new ArrayList<>();
        try {
            org.json.JSONArray array = new org.json.JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not objects give null here, which is handed to JsonItem.parse
                // as is; any null it returns is dropped.
                org.json.JSONObject object = array.optJSONObject(i);
                JsonItem item = JsonItem.parse(object);
                if (item != null) items.add(item);
            }
        } catch (JSONException e) {
            // Malformed top-level input throws from the JSONArray constructor before the loop, so
            // an empty list is returned.
            e.printStackTrace();
        }
        return items;
    }


}
