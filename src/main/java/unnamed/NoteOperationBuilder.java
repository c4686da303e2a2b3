/*
 * Turns one note position change into a ContentProviderOperation on the notes position URI and
 * adds it to a batch. The NotePosition constructor chooses the operation from the change type: ADD
 * becomes an insert, REPLACE becomes an update selected by notesId, and any other type adds
 * nothing. fillValues supplies the column values; when it leaves them empty, no operation is
 * queued. The static builders only prepare operations and do not add them to a batch.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class NoteOperationBuilder {
    private ContactBatchOperation batchOperator;
    private Context context;
    /**
     * Filled by fillValues in the NotePosition constructor; the two-argument constructor leaves it
     * empty.
     */
    private ContentValues values;

    public NoteOperationBuilder(Context context, ContactBatchOperation contactBatchOperation) {
        this.values = new ContentValues();
        this.context = context;
        this.batchOperator = contactBatchOperation;
    }

    public static NoteOperationBuilder create(Context context, NotePosition notePosition, ContactBatchOperation contactBatchOperation) {
        return new NoteOperationBuilder(context, notePosition, contactBatchOperation);
    }

    /**
     * Delete and update both select rows whose notesId column equals the given id.
     */
    public static ContentProviderOperation.Builder buildDelete(Uri uri, String notesId) {
        return ContentProviderOperation.newDelete(uri).withSelection("notesId=?", new String[]{notesId});
    }

    public static ContentProviderOperation.Builder buildInsert(Uri uri) {
        return ContentProviderOperation.newInsert(uri);
    }

    public static ContentProviderOperation.Builder buildUpdate(Uri uri, String notesId) {
        return ContentProviderOperation.newUpdate(uri).withSelection("notesId=?", new String[]{notesId});
    }

    public NoteOperationBuilder(Context context, NotePosition toFastMergePosInfo, ContactBatchOperation contactBatchOperation) {
        this(context, contactBatchOperation);
        ContentProviderOperation.Builder builder;
        if (toFastMergePosInfo.changeType.equals(SyncEntity.ChangeType.ADD)) {
            fillValues(toFastMergePosInfo, this.values);
            // Empty values mean fillValues skipped the note, so nothing is queued.
            if (this.values.size() != 0) {
                builder = buildInsert(NoteSyncTask.NoteUris.NOTES_POS).withValues(this.values);
            } else {
                builder = null;
            }
        } else if (toFastMergePosInfo.changeType.equals(SyncEntity.ChangeType.REPLACE)) {
            fillValues(toFastMergePosInfo, this.values);
            if (this.values.size() != 0) {
                builder = buildUpdate(NoteSyncTask.NoteUris.NOTES_POS, toFastMergePosInfo.noteId).withValues(this.values);
            } else {
                builder = null;
            }
        } else {
            builder = null;
        }
        if (builder != null) {
            this.batchOperator.addOperation(builder.build());
        }
    }

    /**
     * Writes nothing unless noteId is non-empty. pos and create_time_pos are skipped when "-1",
     * create_time_pos is also skipped when null, and an empty dirty flag becomes 0. Example:
     * noteId "12", pos "-1", createTimePos null and dirty "" give notesId=12 and pos_dirty=0.
     */
    public static void fillValues(NotePosition notePosition, ContentValues contentValues) {
        if (!DebugLog.isNullOrEmpty(notePosition.noteId)) {
            contentValues.put("notesId", Integer.valueOf(notePosition.noteId));
            if (!"-1".equals(notePosition.pos)) {
                contentValues.put("pos", Integer.valueOf(notePosition.pos));
            }
            if (!"-1".equals(notePosition.createTimePos) && notePosition.createTimePos != null) {
                contentValues.put("create_time_pos", Integer.valueOf(notePosition.createTimePos));
            }
            String dirty = notePosition.dirty;
            if (TextUtils.isEmpty(dirty)) {
                dirty = String.valueOf(0);
            }
            contentValues.put("pos_dirty", Integer.valueOf(dirty));
        }
    }
}
