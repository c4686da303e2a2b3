/*
 * Converts lists of FolderJsonItem to and from a JSON array string, each item going through its
 * own toJsonObject and fromJsonObject.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 编解码器。
 */
public class FolderJsonCodec {
    public List<FolderJsonItem> createEmptyList() {
        return new ArrayList<FolderJsonItem>();
    }

    /**
     * A null list gives an empty JSON array and null entries are dropped, so the output can hold
     * fewer elements than the list.
     */
    public String toJson(List<FolderJsonItem> list) {
        JSONArray array = new JSONArray();
        if (list == null) {
            return array.toString();
        }
        for (FolderJsonItem item : list) {
            if (item == null) {
                continue;
            }
            array.put(item.toJsonObject());
        }
        return array.toString();
    }

    /**
     * Never returns null. Entries that are not JSON objects, or that fromJsonObject turns into
     * null, are skipped. Any error, including null or malformed input, is printed and the items
     * gathered so far are returned.
     */
    public List<FolderJsonItem> fromJson(String json) {
        List<FolderJsonItem> list = new ArrayList<FolderJsonItem>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                FolderJsonItem item = FolderJsonItem.fromJsonObject(object);
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }
}
