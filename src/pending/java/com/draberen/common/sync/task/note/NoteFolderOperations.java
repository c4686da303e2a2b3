/*
 * Turns CloudNoteFolder records into content-provider operations on the folder table, adds them to
 * a shared BatchOperation, and counts user folders. The folder constructor, reached through
 * createOrModifyNoteFolder, fills mValues via putEventValues, then builds an insert for ADD or an
 * update by _id for REPLACE.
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

public class NoteFolderOperations {
    private Context mContext;
    private BatchOperation mBatchOperation;
    /**
     * Per-instance buffer filled once by the folder constructor, so one instance serves one
     * folder.
     */
    private ContentValues mValues = new ContentValues();

    public NoteFolderOperations(Context context,
            BatchOperation batchOperation) {
        super();
        this.mContext = context;
        this.mBatchOperation = batchOperation;
    }

    public NoteFolderOperations(Context context,
            CloudNoteFolder cloudNoteFolder, BatchOperation batchOperation) {
        this(context, batchOperation);

        ContentProviderOperation.Builder cpo = null;
        if (cloudNoteFolder.mOperation.equals(CloudObject.Operation.ADD)) {
            putEventValues(cloudNoteFolder, mValues);
            cpo = newInsertCpo(NoteTask.Query.FOLDER_CONTENT_URI).withValues(mValues);
        } else if (cloudNoteFolder.mOperation.equals(CloudObject.Operation.REPLACE)) {
            putEventValues(cloudNoteFolder, mValues);
            cpo = newModifyCpo(NoteTask.Query.FOLDER_CONTENT_URI, cloudNoteFolder.mId)
                    .withValues(mValues);
        }

        // Any other operation, DELETE included, builds nothing and adds nothing to the batch.
        if (cpo != null) {
            mBatchOperation.add(cpo.build());
        }
    }

    public static NoteFolderOperations createOrModifyNoteFolder(Context context,CloudNoteFolder n,
            BatchOperation batchOperation) {
        return new NoteFolderOperations(context, n, batchOperation);
    }

    public static void putEventValues(CloudNoteFolder noteFolder,
            ContentValues values) {
        // deleted is parsed without a guard, so a null or empty value throws
        // NumberFormatException, while an empty dirty is stored as 0; position and modify_time go
        // in as strings and the sync id is stored as source_id.
        values.put("deleted", Integer.valueOf(noteFolder.mDeleted));
        values.put("dirty", TextUtils.isEmpty(noteFolder.mDirty) ? 0
                : Integer.valueOf(noteFolder.mDirty));
        values.put("position", noteFolder.mPosition);
        values.put("source_id", noteFolder.mSyncId);
        values.put("modify_time", noteFolder.mModifyTime);
        values.put("title", noteFolder.mTitle);
    }

    public static ContentProviderOperation.Builder newInsertCpo(Uri uri) {
        return ContentProviderOperation.newInsert(uri);
    }

    public static ContentProviderOperation.Builder newModifyCpo(Uri uri,
            String eventId) {
        // Restricts the update to the row whose _id equals the given id, the folder's mId in the
        // constructor.
        return ContentProviderOperation.newUpdate(uri)
                .withSelection("_id=?", new String[]{eventId});
    }

    /**
     * Returns the bare delete builder with no selection attached.
     */
    public static ContentProviderOperation.Builder newDeleteCpo(Uri uri) {
        return ContentProviderOperation.newDelete(uri);
    }

    public static int queryNotesFolderNumber(Context context) {
        // Counts folders that are neither deleted nor preset; a null cursor or a failure while
        // counting yields 0, and the cursor is closed in every case.
        Cursor cursor = context.getContentResolver().query(
                NoteTask.Query.FOLDER_CONTENT_URI, new String[]{ "_id"},
                "deleted = 0 and preset = 0", null, null);
        int count = 0;
        try {
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
}
