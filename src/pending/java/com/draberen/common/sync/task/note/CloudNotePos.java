/*
 * Holds one note's sort position for sync, with fields kept as strings. It is filled from server
 * JSON or a local cursor through set, which accepts several spellings per field, such as notes_id
 * or notesId, and ignores other keys; toJSONObject builds the upload form. Equality and hashing go
 * by sync id, ordering by numeric position, and content comparison by position alone.
 */
package com.draberen.common.sync.task.note;

import android.database.Cursor;
import android.text.TextUtils;

import com.draberen.common.sync.task.CloudObject;
import com.draberen.common.sync.util.CommonUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud note position class.
 */
public class CloudNotePos extends CloudObject implements Comparable<Object> {

    private static final String TAG = "CloudNotePos";
    public String mNoteId;
    /**
     * Position defaults to -1 when no pos key is supplied; dirty and deleted default to "0".
     */
    public String mPos = "-1";
    public String mDirty = "0";
    public String mDeleted = "0";
    public boolean mInvalid = true;

    public CloudNotePos() {
        super(3);
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // The JSON _id is taken from mNoteId, not mId, so an object with only mId set sends no
            // _id. One catch covers all puts, so a non-numeric value ends the object early, before
            // v.
            if (!TextUtils.isEmpty(mNoteId)) {
                json.put("_id", Integer.valueOf(mNoteId));
            }
            if (!TextUtils.isEmpty(mPos)) {
                json.put("pos", Integer.valueOf(mPos));
            }
            if (!TextUtils.isEmpty(mSyncId)) {
                json.put("sync_id", String.valueOf(mSyncId));
            }
            if (!TextUtils.isEmpty(mDeleted)) {
                json.put("deleted", Integer.valueOf(mDeleted));
            }
            json.put("v", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static CloudNotePos valueOf(JSONObject jsonNote) {
        CloudNotePos pos = new CloudNotePos();
        // Values are stringified before set, so pos 3 becomes "3"; keys whose get throws are
        // logged and skipped.
        Iterator iter = jsonNote.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            try {
                Object value = jsonNote.get(key);
                pos.set(key, String.valueOf(value));
            } catch (JSONException e) {
                e.printStackTrace();
                CommonUtil.log(TAG, "parse error,key is " + key);
            }
        }
        return pos;
    }

    public static CloudNotePos valueOf(CloudNotePos pos, Cursor cursor) {
        if (pos == null) {
            pos = new CloudNotePos();
        }
        if (cursor != null) {
            String[] ColumnNames = cursor.getColumnNames();
            // Each column is read as text and any exception for a column is ignored; with a null
            // cursor the object comes back as given or new.
            for (String column : ColumnNames) {
                try {
                    pos.set(column, cursor.getString(cursor.getColumnIndex(column)));
                } catch (Exception e) {

                }
            }
        }
        return pos;
    }

    /**
     * When a row has both names for a field, such as dirty and pos_dirty, the one read last wins.
     */
    protected void set(String key, Object value) {
        if (key.equals("_id")) {
            mId = (String) value;
        } else if (key.equals("notes_id")
                || (key.equals("notesId"))) {
            mNoteId = (String) value;
        } else if (key.equals("pos")) {
            mPos = (String) value;
        } else if (key.equals("dirty")
                || (key.equals("pos_dirty"))) {
            mDirty = (String) value;
        } else if (key.equals("pos_deleted")
                || (key.equals("deleted"))) {
            mDeleted = (String) value;
        } else if (key.equals("sync_id")
                || (key.equals("source_id"))) {
            mSyncId = (String) value;
        }
    }

    /**
     * Create a new CloudNotePos marked deleted, with DELETE operation, for the given id.
     * 
     * @param id:_id
     */
    public static CloudNotePos createDeletedNotePos(int id, String syncId) {
        // Sets mId, not mNoteId, so toJSONObject emits no _id for the result; an id of 0 or less
        // yields a plain new object.
        CloudNotePos pos = new CloudNotePos();
        if (id > 0) {
            pos.mDeleted = "1";
            pos.mId = String.valueOf(id);
            if (!TextUtils.isEmpty(syncId)) {
                pos.mSyncId = syncId;
            }
            pos.mOperation = Operation.DELETE;
        }
        return pos;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        // An empty sync id makes this object unequal to everything, itself included.
        if (!TextUtils.isEmpty(mSyncId)) {
            if (o != null) {
                if (o instanceof CloudNotePos) {
                    CloudNotePos c = (CloudNotePos) o;
                    isEqual = mSyncId.equals(c.mSyncId);
                }
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return mSyncId == null ? 0 : mSyncId.hashCode();
    }

    @Override
    public int compareTo(Object another) {
        // Positions are parsed on each call and throw NumberFormatException if not integers; a
        // non-position argument compares as equal.
        if (another instanceof CloudNotePos) {
            if (Integer.valueOf(mPos) > Integer
                    .valueOf(((CloudNotePos) another).mPos)) {
                return 1;
            } else if (Integer.valueOf(mPos) < Integer
                    .valueOf(((CloudNotePos) another).mPos)) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Content means the position string only, compared through CommonUtil.persionalEqual.
     */
    public boolean equalsNotePosContent(CloudNotePos note) {
        return CommonUtil.persionalEqual(mPos, note.mPos);
    }

    /**
     * Create a new CloudNotePos marked deleted, with DELETE operation, for the given note id.
     * 
     * @param id: note id
     */
    public static CloudNotePos createDeletedNotes(int id, String syncId) {
        // Unlike createDeletedNotePos, fills mNoteId, so the DELETE record's JSON carries the note
        // id as _id.
        CloudNotePos c = new CloudNotePos();
        if (id > 0) {
            c.mDeleted = "1";
            c.mNoteId = String.valueOf(id);
            if (!TextUtils.isEmpty(syncId)) {
                c.mSyncId = syncId;
            }
            c.mOperation = Operation.DELETE;
        }
        return c;
    }

    public void log() {
        CommonUtil.log(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        CommonUtil.log(TAG, "mOperation = " + mOperation.toString());
        CommonUtil.log(TAG, "mId = " + mId);
        CommonUtil.log(TAG, "mNoteId = " + mNoteId);
        CommonUtil.log(TAG, "mSyncId = " + mSyncId);
        CommonUtil.log(TAG, "mPos = " + mPos);
        CommonUtil.log(TAG, "mDirty = " + mDirty);
        CommonUtil.log(TAG, "mDeleted = " + mDeleted);
        CommonUtil.log(TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }
}
