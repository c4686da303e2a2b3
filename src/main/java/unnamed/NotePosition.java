/*
 * Holds a note's sort position as string fields and converts it to and from database cursors and
 * JSON. fromCursor and fromJson both route every key through setField, which maps several column
 * spellings onto one field and ignores unknown keys. toJson turns the numeric strings back into
 * integers and adds a fixed "v" entry. compareTo orders positions numerically by pos.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NotePosition extends SyncEntity implements Comparable<Object> {
    public String createTimePos;
    public String deleted;
    public String dirty;
    public boolean enabled;
    public String noteId;
    public String pos;

    /**
     * Fills the given instance, or a new one when it is null, by reading every column as a string;
     * a column whose read or assignment throws is skipped after its stack trace is printed.
     */
    public static NotePosition fromCursor(NotePosition notePosition, Cursor cursor) {
        if (notePosition == null) {
            notePosition = new NotePosition();
        }
        if (cursor == null) {
            return notePosition;
        }
        String[] columns = cursor.getColumnNames();
        int length = columns.length;
        for (int i = 0; i < length; i++) {
            String column = columns[i];
            try {
                notePosition.setField(column, cursor.getString(cursor.getColumnIndex(column)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notePosition;
    }

    /**
     * For noteId of zero or below, this returns a plain default instance that is neither marked
     * deleted nor set to DELETE.
     */
    public static NotePosition createDeleted(int noteId, String syncId) {
        NotePosition notePosition = new NotePosition();
        if (noteId > 0) {
            notePosition.deleted = "1";
            notePosition.noteId = String.valueOf(noteId);
            if (!TextUtils.isEmpty(syncId)) {
                notePosition.key = syncId;
            }
            notePosition.changeType = ChangeType.DELETE;
        }
        return notePosition;
    }

    public static NotePosition fromJson(JSONObject jSONObject) {
        NotePosition notePosition = new NotePosition();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Every value is turned into a string, so a JSON number 5 is stored as "5" and a
                // JSON null becomes "null".
                notePosition.setField(key, String.valueOf(jSONObject.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
                NotesLog.logError("CloudNotePos", "parse error,key is " + key);
            }
        }
        return notePosition;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // Integer.valueOf throws on any non-numeric text; the catch below then swallows it,
            // and the keys after it, "v" included, are left out of the object.
            if (!TextUtils.isEmpty(noteId)) {
                jSONObject.put("_id", Integer.valueOf(noteId));
            }
            if (!TextUtils.isEmpty(this.pos)) {
                jSONObject.put("pos", Integer.valueOf(this.pos));
            }
            if (!TextUtils.isEmpty(key)) {
                jSONObject.put("sync_id", String.valueOf(key));
            }
            if (!TextUtils.isEmpty(this.deleted)) {
                jSONObject.put("deleted", Integer.valueOf(this.deleted));
            }
            if (!TextUtils.isEmpty(this.createTimePos)) {
                jSONObject.put("create_time_pos", Integer.valueOf(this.createTimePos));
            }
            jSONObject.put("v", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public void reset() {
    }

    public NotePosition() {
        // Each new position starts as pos "-1", clean and not deleted, and these defaults stay
        // until setField replaces them.
        super(3);
        this.pos = "-1";
        this.dirty = "0";
        this.deleted = "0";
        this.enabled = true;
    }

    /**
     * Values are cast to String, and every caller in this class passes strings; an "_id" key lands
     * in title, not in noteId.
     */
    protected void setField(String name, Object value) {
        if (name.equals("_id")) {
            title = (String) value;
        } else if (name.equals("notes_id") || name.equals("notesId")) {
            noteId = (String) value;
        } else if (name.equals("pos")) {
            this.pos = (String) value;
        } else if (name.equals("dirty") || name.equals("pos_dirty")) {
            this.dirty = (String) value;
        } else if (name.equals("deleted") || name.equals("pos_deleted")) {
            this.deleted = (String) value;
        } else if (name.equals("sync_id") || name.equals("source_id")) {
            key = (String) value;
        } else if (name.equals("create_time_pos")) {
            this.createTimePos = (String) value;
        }
    }

    @Override
    public int compareTo(Object obj) {
        // Positions are compared as integers, so "3" against "10" gives -1 where a text comparison
        // would give 1; any other kind of object compares as equal (0), and a pos that is not a
        // number throws NumberFormatException.
        return obj instanceof NotePosition ? (Integer.valueOf(this.pos).intValue() <= Integer.valueOf(((NotePosition) obj).pos).intValue() && Integer.valueOf(this.pos).intValue() >= Integer.valueOf(((NotePosition) obj).pos).intValue()) ? 0 : Integer.valueOf(this.pos).intValue() > Integer.valueOf(((NotePosition) obj).pos).intValue() ? 1 : -1 : 0;
    }
}
