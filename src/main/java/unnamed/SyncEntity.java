/*
 * A list item whose identity is its key alone: two items with the same key count as equal in sets
 * and maps, even when their index, title, checked state or changeType differ.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONObject;

public class SyncEntity {
    public String key;
    public int index;
    public boolean checked;
    public String title;
    public ChangeType changeType;

    public SyncEntity(int position) {
        this.changeType = ChangeType.NA;
        this.index = position;
    }

    public JSONObject toJson() {
        return new JSONObject();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SyncEntity item = (SyncEntity) o;
            return Objects.equals(this.key, item.key);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, which agrees with equals, since Objects.equals treats two null
        // keys as equal.
        return this.key != null ? this.key.hashCode() : 0;
    }

    public enum ChangeType {
        DELETE,
        ADD,
        REPLACE,
        CREATE,
        NA
    }
}
