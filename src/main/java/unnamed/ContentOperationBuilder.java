/*
 * Turns a NoteFolder change into at most one ContentProviderOperation against the notes-folders
 * URI and queues it on a ContactBatchOperation through addOperation. The main constructor chooses
 * insert for ADD or update for REPLACE, fills the values field through fillValues, and builds the
 * operation immediately, so creating the object is the whole action. The static helpers wrap the
 * three ContentProviderOperation factories, so callers can build other operations the same way.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class ContentOperationBuilder {

    private Context context;
    private ContentValues values = new ContentValues();
    private ContactBatchOperation callback;

    /**
     * Any change type other than ADD or REPLACE leaves builder null, so nothing is queued.
     */
    public ContentOperationBuilder(Context context, NoteFolder noteFolder, ContactBatchOperation callback) {
        this(context, callback);
        ContentProviderOperation.Builder builder = null;
        if (noteFolder.changeType.equals(SyncEntity.ChangeType.ADD)) {
            fillValues(noteFolder, values);
            builder = insertBuilder(NoteSyncTask.NoteUris.NOTES_FOLDERS)
                    .withValues(values);
        } else if (noteFolder.changeType.equals(SyncEntity.ChangeType.REPLACE)) {
            fillValues(noteFolder, values);
            builder = updateBuilder(NoteSyncTask.NoteUris.NOTES_FOLDERS, noteFolder.title)
                    .withValues(values);
        }
        if (builder != null) {
            callback.addOperation(builder.build());
        }
    }

    public static ContentOperationBuilder create(Context context, NoteFolder noteFolder, ContactBatchOperation callback) {
        return new ContentOperationBuilder(context, noteFolder, callback);
    }

    public static ContentProviderOperation.Builder deleteBuilder(Uri uri) {
        return ContentProviderOperation.newDelete(uri);
    }

    public static ContentProviderOperation.Builder insertBuilder(Uri uri) {
        return ContentProviderOperation.newInsert(uri);
    }

    public static ContentProviderOperation.Builder updateBuilder(Uri uri, String id) {
        // Binds id as the only argument of the _id placeholder, so the update touches only rows
        // whose _id equals id.
        return ContentProviderOperation.newUpdate(uri)
                .withSelection("_id=?", new String[]{id});
    }

    public static void fillValues(NoteFolder noteFolder, ContentValues values) {
        values.put("deleted", noteFolder.deleted);
        // A null or empty dirty string stores 0; otherwise Integer.valueOf parses it, so "1"
        // stores 1 and a non-numeric string throws NumberFormatException.
        values.put("dirty", TextUtils.isEmpty(noteFolder.dirty) ? 0 : Integer.valueOf(noteFolder.dirty));
        values.put("position", noteFolder.position);
        values.put("source_id", noteFolder.key);
        values.put("modify_time", noteFolder.modifyTime);
        values.put("title", noteFolder.folderTitle);
    }

    public ContentOperationBuilder(Context context, ContactBatchOperation callback) {
        this.context = context;
        this.callback = callback;
    }
}
