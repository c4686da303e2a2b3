/*
 * Moves a folder between database rows, JSON and string fields. fromCursor and fromJson pass each
 * column or key through setField, which maps known names onto fields, and toJson writes them back
 * with _id, modify_time and deleted as numbers. createDeleted builds a deletion record for sync.
 * Equality and hashing rest on the sync id alone, while ordering rests on position.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A note folder as the sync engine (NoteSyncTask) moves it, every field held as a string.
 * Inherited: title is the local _id, key the sync id (source_id).
 */
public class NoteFolder extends SyncEntity implements Comparable<Object> {
    /**
     * The "0" defaults let toJson and compareTo parse a fresh folder as numbers; folderTitle
     * starts null, so toJson leaves out title.
     */
    public String modifyTime = "0";
    public String folderTitle = null;
    public String position = "0";
    public String dirty = "0";
    public String deleted = "0";

    public NoteFolder() {
        super(3);
    }

    /** Unknown keys are ignored; values arrive as Strings. */
    protected void setField(String name, Object value) {
        // Both callers pass Strings or null: fromJson uses String.valueOf and fromCursor uses
        // getString, so the cast holds.
        String v = (String) value;
        if (name.equals("_id")) {
            title = v;
        } else if (name.equals("modify_time")) {
            modifyTime = v;
        } else if (name.equals("title")) {
            folderTitle = v;
        } else if (name.equals("position")) {
            position = v;
        } else if (name.equals("dirty")) {
            dirty = v;
        } else if (name.equals("deleted")) {
            deleted = v;
        } else if (name.equals("source_id") || name.equals("sync_id")) {
            key = v;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A non-numeric _id makes Integer.valueOf throw; the catch then returns only the keys
            // put before it.
            if (!TextUtils.isEmpty(title)) {
                json.put("_id", Integer.valueOf(title));
            }
            if (!TextUtils.isEmpty(modifyTime)) {
                json.put("modify_time", Long.valueOf(modifyTime));
            }
            if (!TextUtils.isEmpty(deleted)) {
                json.put("deleted", Integer.valueOf(deleted));
            }
            if (!TextUtils.isEmpty(position)) {
                // Unlike the fields above, position is written as a string.
                json.put("position", position);
            }
            if (!TextUtils.isEmpty(key)) {
                json.put("sync_id", key);
            }
            if (!TextUtils.isEmpty(folderTitle)) {
                json.put("title", folderTitle);
            }
            // Because it is put last, it is missing whenever an earlier parse throws.
            json.put("v", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static NoteFolder fromJson(JSONObject json) {
        NoteFolder folder = new NoteFolder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            try {
                // String.valueOf turns a JSON number 42 into "42" and JSONObject.NULL into "null",
                // so setField always gets a String.
                folder.setField(name, String.valueOf(json.get(name)));
            } catch (JSONException e) {
                e.printStackTrace();
                NotesLog.logError("CloudNoteFolder", "parse error,key is " + name);
            }
        }
        return folder;
    }

    /**
     * Fills the folder it is given, or a new one when that is null; a null cursor leaves the
     * folder as it is.
     */
    public static NoteFolder fromCursor(NoteFolder folder, Cursor cursor) {
        if (folder == null) {
            folder = new NoteFolder();
        }
        if (cursor != null) {
            for (String column : cursor.getColumnNames()) {
                try {
                    // Each column is caught on its own, so one bad column does not stop the rest.
                    folder.setField(column, cursor.getString(cursor.getColumnIndex(column)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return folder;
    }

    /** An id of 0 or less gives a blank folder with no DELETE change. */
    public static NoteFolder createDeleted(int id, String syncId) {
        NoteFolder folder = new NoteFolder();
        if (id > 0) {
            folder.deleted = "1";
            folder.title = String.valueOf(id);
            // With an empty sync id, key stays null, so equals treats the folder as equal to
            // nothing.
            if (!TextUtils.isEmpty(syncId)) {
                folder.key = syncId;
            }
            folder.changeType = ChangeType.DELETE;
        }
        return folder;
    }

    public void normalize() {
    }

    /** True when both folders have the same title (the only content a folder has). */
    public boolean hasConflictWith(NoteFolder other) {
        // Two folders with null titles also count as a conflict.
        return TextUtils.equals(folderTitle, other.folderTitle);
    }

    /** Folders with an empty sync id equal nothing. */
    @Override
    public boolean equals(Object o) {
        return !TextUtils.isEmpty(key) && o instanceof NoteFolder && key.equals(((NoteFolder) o).key);
    }

    @Override
    public int hashCode() {
        // Equal folders share a key and so share a hash; folders whose key is null or empty both
        // hash to 0.
        return key == null ? 0 : key.hashCode();
    }

    /** Orders by numeric position; other objects compare as 0. */
    @Override
    public int compareTo(Object another) {
        if (another instanceof NoteFolder) {
            // position must hold an integer. Comparing "2" with "10" gives -1, which is numeric
            // order rather than string order.
            return Integer.compare(Integer.parseInt(position), Integer.parseInt(((NoteFolder) another).position));
        }
        return 0;
    }
}
