/*
 * Holds one note folder for sync, with every field kept as a string. Server JSON and local cursor
 * rows both enter through set, which maps known keys, including the source_id and sync_id aliases,
 * onto fields and ignores the rest; toJSONObject turns the fields back into typed JSON for upload.
 * Equality and hashing go by sync id, ordering by numeric position, and content comparison by
 * title alone.
 */
package com.draberen.common.sync.task.note;

import android.database.Cursor;
import android.text.TextUtils;

import com.draberen.common.sync.task.CloudObject;
import com.draberen.common.sync.util.CommonUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudNoteFolder extends CloudObject implements Comparable {
    private static final String TAG = "CloudNoteFolder";
    
    /**
     * These defaults stand for keys absent from the input: modify time, position, dirty and
     * deleted start as "0" and title as null.
     */
    protected String mModifyTime = "0";
    protected String mTitle = null;
    protected String mPosition = "0";
    public String mDirty = "0";
    public String mDeleted = "0";
    
    public CloudNoteFolder() {
        super(3);
    }

    /**
     * Every value is cast to String, so callers must pass strings; valueOf does this with
     * String.valueOf. When a source has both source_id and sync_id, whichever is set last wins.
     */
    protected void set(String key, Object value) {
        if (key.equals("_id")) {
            mId = (String) value;
        } else if (key.equals("modify_time")) {
            mModifyTime = (String) value;
        } else if (key.equals("title")) {
            mTitle = (String) value;
        } else if (key.equals("position")) {
            mPosition = (String) value;
        } else if (key.equals("dirty")) {
            mDirty = (String) value;
        } else if (key.equals("deleted")) {
            mDeleted = (String) value;
        } else if (key.equals("source_id") || key.equals("sync_id")) {
            mSyncId = (String) value;
        }
    }
    
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // Numeric fields are parsed back to numbers and one catch covers the whole block: if
            // mModifyTime were "abc", _id is already added but modify_time and every later key,
            // including v, are missing from the returned object.
            if (!TextUtils.isEmpty(mId)) {
                json.put("_id", Integer.valueOf(mId));
            }
            if (!TextUtils.isEmpty(mModifyTime)) {
                json.put("modify_time", Long.valueOf(mModifyTime));
            }
            if (!TextUtils.isEmpty(mDeleted)) {
                json.put("deleted", Integer.valueOf(mDeleted));
            }
            if (!TextUtils.isEmpty(mPosition)) {
                json.put("position", String.valueOf(mPosition));
            }
            if (!TextUtils.isEmpty(mSyncId)) {
                json.put("sync_id", String.valueOf(mSyncId));
            }
            if (!TextUtils.isEmpty(mTitle)) {
                json.put("title", String.valueOf(mTitle));
            }
            json.put("v", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
    
    public void log() {
        CommonUtil.log(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        CommonUtil.log(TAG, "mOperation = " + mOperation.toString());
        CommonUtil.log(TAG, "mId = " + mId);
        CommonUtil.log(TAG, "mModifyTime = " + mModifyTime);
        CommonUtil.log(TAG, "mWeather = " + mPosition);
        CommonUtil.log(TAG, "mDirty = " + mDirty);
        CommonUtil.log(TAG, "mDeleted = " + mDeleted);
        CommonUtil.log(TAG, "mSourceId = " + mSyncId);
        CommonUtil.log(TAG, "mTitle = " + mTitle);
        CommonUtil.log(TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }
    
    /**
     * Every JSON value is stringified before set, so a number 5 becomes "5" and a JSON null
     * becomes "null"; keys whose get fails are logged and skipped.
     */
    public static CloudNoteFolder valueOf(JSONObject jsonNote) {
        CloudNoteFolder c = new CloudNoteFolder();
        Iterator<String> iter = jsonNote.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                Object value = jsonNote.get(key);
                c.set(key, String.valueOf(value));
            } catch (JSONException e) {
                e.printStackTrace();
                CommonUtil.log(TAG, "parse error,key is " + key);
            }
        }
        return c;
    }
    
    public static CloudNoteFolder valueOf(CloudNoteFolder c, Cursor cursor) {
        if (c == null) {
            c = new CloudNoteFolder();
        }
        // Reads every column as text; a column whose getString throws is skipped silently, and a
        // null cursor returns c, new or as given, untouched.
        if (cursor != null) {
            String[] ColumnNames = cursor.getColumnNames();
            for (String column : ColumnNames) {
                try {
                    c.set(column, cursor.getString(cursor.getColumnIndex(column)));
                } catch (Exception e) {

                }
            }
        }
        return c;
    }
    
    /**
     * Only titles are compared, via CommonUtil.persionalEqual; position and the other fields do
     * not count as content.
     */
    public boolean equalsNoteFolderContent(CloudNoteFolder note) {
        return CommonUtil.persionalEqual(mTitle, note.mTitle);
    }
    
    /**
     * Create a new CloudNoteFolder marked deleted, with DELETE operation, for the given id.
     * 
     * @param id:_id
     */
    public static CloudNoteFolder createDeletedNotesFolder(int id, String syncId) {
        // For an id of 0 or less the result is a plain new folder with no deleted mark and
        // whatever operation the constructor leaves.
        CloudNoteFolder c = new CloudNoteFolder();
        if (id > 0) {
            c.mDeleted = "1";
            c.mId = String.valueOf(id);
            if (!TextUtils.isEmpty(syncId)) {
                c.mSyncId = syncId;
            }
            c.mOperation = Operation.DELETE;
        }
        return c;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        // A folder with an empty sync id equals nothing, not even itself, while hashCode maps a
        // null sync id to 0.
        if (!TextUtils.isEmpty(mSyncId)) {
            if (o != null) {
                if (o instanceof CloudNoteFolder) {
                    CloudNoteFolder c = (CloudNoteFolder) o;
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
        // Positions are parsed as integers on every call, so a non-numeric position throws
        // NumberFormatException; a non-folder argument compares as equal. Example: positions "2"
        // and "10" give -1, unlike string order.
        if (another instanceof CloudNoteFolder) {
            if (Integer.valueOf(mPosition) > Integer
                    .valueOf(((CloudNoteFolder) another).mPosition)) {
                return 1;
            } else if (Integer.valueOf(mPosition) < Integer
                    .valueOf(((CloudNoteFolder) another).mPosition)) {
                return -1;
            }
        }
        return 0;
    }
}
