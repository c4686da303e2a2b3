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

    public static NotePosition createDeleted(int i, String str) {
        NotePosition notePosition = new NotePosition();
        if (i > 0) {
            notePosition.deleted = "1";
            notePosition.noteId = String.valueOf(i);
            if (!TextUtils.isEmpty(str)) {
                notePosition.key = str;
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
        super(3);
        this.pos = "-1";
        this.dirty = "0";
        this.deleted = "0";
        this.enabled = true;
    }

    protected void setField(String str, Object obj) {
        if (str.equals("_id")) {
            title = (String) obj;
        } else if (str.equals("notes_id") || str.equals("notesId")) {
            noteId = (String) obj;
        } else if (str.equals("pos")) {
            this.pos = (String) obj;
        } else if (str.equals("dirty") || str.equals("pos_dirty")) {
            this.dirty = (String) obj;
        } else if (str.equals("deleted") || str.equals("pos_deleted")) {
            this.deleted = (String) obj;
        } else if (str.equals("sync_id") || str.equals("source_id")) {
            key = (String) obj;
        } else if (str.equals("create_time_pos")) {
            this.createTimePos = (String) obj;
        }
    }

    @Override
    public int compareTo(Object obj) {
        return obj instanceof NotePosition ? (Integer.valueOf(this.pos).intValue() <= Integer.valueOf(((NotePosition) obj).pos).intValue() && Integer.valueOf(this.pos).intValue() >= Integer.valueOf(((NotePosition) obj).pos).intValue()) ? 0 : Integer.valueOf(this.pos).intValue() > Integer.valueOf(((NotePosition) obj).pos).intValue() ? 1 : -1 : 0;
    }
}
