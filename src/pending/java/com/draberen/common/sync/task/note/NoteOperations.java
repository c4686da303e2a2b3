/*
 * Translates one cloud note into a content-provider operation appended to a shared BatchOperation.
 * ADD yields an insert on the notes URI, REPLACE yields an update selected by the note's local id,
 * and any other operation adds nothing. Column values come from putEventValues, and a folder sync
 * id is resolved to a local folder row id by querying the folder table. Static helpers also count
 * live notes and build bare insert, update and delete builders; nothing here applies the batch.
 */
package com.draberen.common.sync.task.note;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.draberen.common.sync.task.CloudObject;
import com.draberen.common.sync.task.NoteTask;
import com.draberen.common.sync.util.BatchOperation;

public class NoteOperations {
    private Context mContext;
    /**
     * Filled once by the three-argument constructor and passed to the built operation.
     */
    private ContentValues mValues = new ContentValues();
    private BatchOperation mBatchOperation;
    /**
     * The two-argument constructor runs first, so mContext and mBatchOperation are set before the
     * folder lookup and the batch add use them. mOperation must be non-null, or equals throws.
     */
    public NoteOperations(Context context, CloudNote cloudNote, BatchOperation batchOperation) {
        this(context, batchOperation);
        ContentProviderOperation.Builder builder = null;
        if (cloudNote.mOperation.equals(CloudObject.Operation.ADD)) {
            putEventValues(cloudNote, mValues);
            // An empty folder sync id or "0" skips the lookup and keeps the notefolderid set by
            // putEventValues. Otherwise it is replaced by the local folder row id, which is 0 when
            // no folder matches.
            if (!TextUtils.isEmpty(cloudNote.mFolderSyncId) && !TextUtils.equals(cloudNote.mFolderSyncId, "0")) {
                mValues.put("notefolderid", queryNoteFolderId(mContext, cloudNote.mFolderSyncId));
            }
            builder = newInsertCpo(NoteTask.Query.CONTENT_URI).withValues(mValues);
        } else if (cloudNote.mOperation.equals(CloudObject.Operation.REPLACE)) {
            putEventValues(cloudNote, mValues);
            if (!TextUtils.isEmpty(cloudNote.mFolderSyncId) && !TextUtils.equals(cloudNote.mFolderSyncId, "0")) {
                mValues.put("notefolderid", queryNoteFolderId(mContext, cloudNote.mFolderSyncId));
            }
            // The update targets the row whose _id equals cloudNote.mId, bound as a selection
            // argument.
            builder = newModifyCpo(NoteTask.Query.CONTENT_URI, cloudNote.mId).withValues(mValues);
        }
        // Any operation other than ADD or REPLACE leaves builder null, so nothing is added to the
        // batch.
        if (builder != null) {
            mBatchOperation.add(builder.build());
        }
    }

    /**
     * Used alone, this constructor adds no operation and leaves mValues empty.
     */
    public NoteOperations(Context context, BatchOperation batchOperation) {
        mContext = context;
        mBatchOperation = batchOperation;
    }

    public static NoteOperations createOrModifyNote(Context context, CloudNote cloudNote, BatchOperation batchOperation) {
        return new NoteOperations(context, cloudNote, batchOperation);
    }

    public static void putEventValues(CloudNote cloudNote, ContentValues values) {
        try {
            // A timestamp that fails to parse is stored as 0 instead of aborting the whole value
            // set.
            values.put("call_timestamp", Long.valueOf(cloudNote.mCallTimeStamp));
        } catch (NumberFormatException e) {
            // ignore this exception
            values.put("call_timestamp", 0);
        }
        values.put("call_search_name", cloudNote.mcallSearchName);
        values.put("call_search_number", cloudNote.mCallSearchNumber);
        values.put("deleted", Integer.valueOf(cloudNote.mDeleted));
        values.put("detail", cloudNote.mDetail);
        // An empty or null dirty flag becomes 0, and "1" becomes 1.
        values.put("dirty", !TextUtils.isEmpty(cloudNote.mDirty) ? Integer.valueOf(cloudNote.mDirty) : 0);
        values.put("favorite", cloudNote.mFavorite);
        values.put("folder_type", cloudNote.mFolderType);
        values.put("location", cloudNote.mLocation);
        values.put("modify_time", cloudNote.mModifyTime);
        values.put("source_id", cloudNote.mSyncId);
        values.put("weather", cloudNote.mWeather);
        values.put("title", cloudNote.mTitle);
        values.put("markdown", cloudNote.mMarkdown);
        // Notes written here are never preset tips, which keeps them inside the preset_tip = 0
        // filter of queryNotesNumber.
        values.put("preset_tip","0");
            values.put("notefolderid", cloudNote.mNoteFolderLocalId);
        values.put("position_in_folder",cloudNote.mPosInFolder);
        values.put("folderid", cloudNote.mFolderSyncId);
        values.put("deleted_time", cloudNote.mDeleteTime);
    }

    /**
     * Returns the _id of the first folder row whose source_id matches. It returns 0 when no row
     * matches, the cursor is null or reading fails, and the cursor is closed in every case.
     */
    public static int queryNoteFolderId(Context context, String mFolderSyncId) {
		int mFolderId = 0;
		Cursor cursor = context
				.getContentResolver()
				.query(NoteTask.Query.FOLDER_CONTENT_URI,
						new String[] { "_id" }, "source_id = ?",
						new String[] { mFolderSyncId }, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				mFolderId = cursor.getInt(cursor.getColumnIndex("_id"));
			}
		} catch (Exception e) {
			// fall back to the id read so far
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mFolderId;
	}

    /**
     * Counts rows that are neither deleted nor preset tips, falling back to 0 on a null cursor or
     * an error.
     */
    public static int queryNotesNumber(Context context) {
        int count = 0;
        Cursor cursor = context.getContentResolver().query(NoteTask.Query.CONTENT_URI,
                new String[] { "_id" },
                "deleted = 0 and preset_tip = 0", null, null);
        try {
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            //ignore
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public static ContentProviderOperation.Builder newInsertCpo(Uri uri) {
        return ContentProviderOperation.newInsert(uri);
    }

    public static ContentProviderOperation.Builder newModifyCpo(Uri uri, String id) {
        return ContentProviderOperation.newUpdate(uri).withSelection(
                "_id=?", new String[] {id});
    }

    /**
     * The delete carries no selection; callers narrow it with withSelection as needed.
     */
    public static ContentProviderOperation.Builder newDeleteCpo(Uri uri) {
        return ContentProviderOperation.newDelete(uri);
    }
}
