/*
 * Sync entry carrying a guid, a name, a pending operation that is NA until set, a type and a dirty
 * flag. toJson returns an empty object.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONObject;

public class SyncItem {
    public static enum Operation {
        DELETE,
        ADD,
        REPLACE,
        CREATE,
        NA
    }

    public String guid;
    public String name;
    public Operation operation = Operation.NA;
    public int type;
    public boolean dirty;

    public SyncItem(int type) {
        this.type = type;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality and hash use only guid, so two items with the same guid match in sets and maps
        // whatever their other fields hold. Two items whose guid is null are also equal.
        if (o == null || getClass() != o.getClass()) return false;
        SyncItem syncItem = (SyncItem) o;
        return Objects.equals(guid, syncItem.guid);
    }

    @Override
    public int hashCode() {
        return guid != null ? guid.hashCode() : 0;
    }
}
