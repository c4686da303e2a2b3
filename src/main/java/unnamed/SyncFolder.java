/*
 * Holds one synced folder as text fields and moves it between JSON input, cursor rows and an
 * outgoing JSON payload. fromJson and fromCursor both pass each key or column through setField,
 * which maps known names onto fields and skips the rest. equals and hashCode identify a folder by
 * guid alone, while compareTo orders folders by numeric position.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncFolder extends SyncItem implements Comparable {
    /**
     * Numeric fields start as "0" so toJson and compareTo can parse them before anything is set.
     */
    protected String modifyTime = "0";
    protected String title = null;
    protected String position = "0";
    public String dirty4 = "0";
    public String deleted = "0";

    public SyncFolder() {
        super(3);
    }

    public static SyncFolder fromJson(JSONObject jsonObject) {
        SyncFolder folder = new SyncFolder();
        Iterator keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();

            try {
                Object value = jsonObject.get(key);
                folder.setField(key, String.valueOf(value));
            } catch (JSONException e) {
                e.printStackTrace();
                NotesLog.logDebug("CloudNoteFolder", "parse error,key is " + key);
            }
        }

        return folder;
    }

    /**
     * Builds a deletion record only for a positive id: createDeleted(5, "") sets deleted to "1",
     * name to "5" and operation to DELETE but leaves guid untouched, while createDeleted(0, "x")
     * returns an unmodified new folder.
     */
    public static SyncFolder createDeleted(int folderId, String sourceId) {
        SyncFolder folder = new SyncFolder();
        if (folderId > 0) {
            folder.deleted = "1";
            folder.name = String.valueOf(folderId);
            if (!TextUtils.isEmpty(sourceId)) {
                folder.guid = sourceId;
            }

            folder.operation = Operation.DELETE;
        }

        return folder;
    }

    /**
     * Reuses the given folder or makes one when it is null; a null cursor returns it unchanged,
     * and each column of the current row is read as a string, with a failing column skipped.
     */
    public static SyncFolder fromCursor(SyncFolder folder, Cursor cursor) {
        if (folder == null) {
            folder = new SyncFolder();
        }

        if (cursor == null) {
            return folder;
        } else {
            String[] names = cursor.getColumnNames();
            String[] columns = names;
            int count = names.length;

            for (int index = 0; index < count; ++index) {
                String name = columns[index];

                try {
                    Object value = cursor.getString(cursor.getColumnIndex(name));
                    folder.setField(name, value);
                } catch (Exception e) {
                    ;
                }
            }

            return folder;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        // The numeric conversions throw on non-numeric text, and the shared catch then returns the
        // object with only the keys put before the failure; a name of "abc" yields an object with
        // no keys at all, not even "v".
        try {
            if (!TextUtils.isEmpty(this.name)) {
                object.put("_id", Integer.valueOf(this.name));
            }

            if (!TextUtils.isEmpty(this.modifyTime)) {
                object.put("modify_time", Long.valueOf(this.modifyTime));
            }

            if (!TextUtils.isEmpty(this.deleted)) {
                object.put("deleted", Integer.valueOf(this.deleted));
            }

            if (!TextUtils.isEmpty(this.position)) {
                object.put("position", String.valueOf(this.position));
            }

            // The guid goes out under sync_id, whereas setField reads it back only from source_id.
            if (!TextUtils.isEmpty(this.guid)) {
                object.put("sync_id", String.valueOf(this.guid));
            }

            if (!TextUtils.isEmpty(this.title)) {
                object.put("title", String.valueOf(this.title));
            }

            object.put("v", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    public void dump() {
        NotesLog.logDebug("CloudNoteFolder", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        NotesLog.logDebug("CloudNoteFolder", "mOperation = " + this.operation.toString());
        NotesLog.logDebug("CloudNoteFolder", "mId = " + this.name);
        NotesLog.logDebug("CloudNoteFolder", "mModifyTime = " + this.modifyTime);
        NotesLog.logDebug("CloudNoteFolder", "mWeather = " + this.position);
        NotesLog.logDebug("CloudNoteFolder", "mDirty = " + this.dirty4);
        NotesLog.logDebug("CloudNoteFolder", "mDeleted = " + this.deleted);
        NotesLog.logDebug("CloudNoteFolder", "mSourceId = " + this.guid);
        NotesLog.logDebug("CloudNoteFolder", "mTitle = " + this.title);
        NotesLog.logDebug("CloudNoteFolder", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    public boolean isSameTitle(SyncFolder other) {
        return ObjectEqualsUtil.isEqual(this.title, other.title);
    }

    /**
     * Each value is cast to String, so it must be a String or null; unlisted keys leave the folder
     * unchanged, and the dirty key lands in dirty4.
     */
    protected void setField(String key, Object value) {
        if (key.equals("_id")) {
            this.name = (String) value;
        } else if (key.equals("modify_time")) {
            this.modifyTime = (String) value;
        } else if (key.equals("title")) {
            this.title = (String) value;
        } else if (key.equals("position")) {
            this.position = (String) value;
        } else if (key.equals("dirty")) {
            this.dirty4 = (String) value;
        } else if (key.equals("deleted")) {
            this.deleted = (String) value;
        } else if (key.equals("source_id")) {
            this.guid = (String) value;
        }

    }

    /**
     * Compares positions as integers, so "2" sorts before "10"; a non-numeric or null position
     * throws NumberFormatException, and a non-SyncFolder argument compares as equal.
     */
    @Override
    public int compareTo(Object object) {
        if (object instanceof SyncFolder) {
            if (Integer.valueOf(this.position) > Integer.valueOf(((SyncFolder) object).position)) {
                return 1;
            }

            if (Integer.valueOf(this.position) < Integer.valueOf(((SyncFolder) object).position)) {
                return -1;
            }
        }

        return 0;
    }

    /**
     * Equality rests solely on guid, and a folder with an empty or null guid is never equal to
     * anything, itself included.
     */
    @Override
    public boolean equals(Object obj) {
        if (!TextUtils.isEmpty(this.guid) && obj != null && obj instanceof SyncFolder) {
            SyncFolder that = (SyncFolder) obj;
            return this.guid.equals(that.guid);
        } else {
            return false;
        }
    }

    /**
     * Matches equals by hashing guid alone; a null guid and an empty guid both hash to 0.
     */
    @Override
    public int hashCode() {
        return this.guid == null ? 0 : this.guid.hashCode();
    }
}
