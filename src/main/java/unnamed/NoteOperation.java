/*
 * Turns one DirtyNote into a ContentProviderOperation and queues it on a ContactBatchOperation, so
 * many note changes can be applied as one batch. The note constructor chooses insert or update
 * from the note's change type. It copies note fields into a ContentValues map with fillValues and,
 * when the note names a folder, puts in the local folder row id found by getIdBySourceId. Every
 * content query first goes through a HeliosHookDispatcher, which can return a Cursor itself and
 * skip the real ContentResolver call. countActiveNotes is a separate static count over the same
 * notes URI.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class NoteOperation {
    private Context context;
    /**
     * The note constructor fills this map once and attaches it to the single operation it builds.
     */
    private ContentValues values = new ContentValues();
    private ContactBatchOperation callback;

    public static ContentProviderOperation.Builder createDeleteOperation(Uri uri) {
        return ContentProviderOperation.newDelete(uri);
    }

    public static ContentProviderOperation.Builder createInsertOperation(Uri uri) {
        return ContentProviderOperation.newInsert(uri);
    }

    public static ContentProviderOperation.Builder createUpdateOperation(Uri uri, String id) {
        // Matches one row by _id. The id argument is bound through the ? placeholder and is not
        // pasted into the selection text.
        return ContentProviderOperation.newUpdate(uri).withSelection("_id=?", new String[]{id});
    }

    public NoteOperation(Context context, DirtyNote note, ContactBatchOperation callback) {
        this(context, callback);
        ContentProviderOperation.Builder operationBuilder = null;
        // Only ADD and REPLACE build an operation. Any other change type leaves the builder null,
        // so nothing is queued. equals is called on changeType, so changeType must not be null.
        if (note.changeType.equals(SyncEntity.ChangeType.ADD)) {
            // fill value map
            fillValues(note, values);
            // Runs after fillValues, so the looked-up local id replaces any notefolderid copied
            // from the note. A folderId that is empty or "0" keeps the copied value. A folder that
            // is not found stores 0.
            if (!TextUtils.isEmpty(note.folderId) && !TextUtils.equals(note.folderId, "0")) {
                int id = getIdBySourceId(context, note.folderId);
                values.put("notefolderid", id);
            }
            // build new operation
            operationBuilder = createInsertOperation(NoteSyncTask.NoteUris.NOTES_NO_POS)
                    .withValues(values);
        } else if (note.changeType.equals(SyncEntity.ChangeType.REPLACE)) {
            fillValues(note, values);
            if (!TextUtils.isEmpty(note.folderId) && !TextUtils.equals(note.folderId, "0")) {
                int id = getIdBySourceId(context, note.folderId);
                values.put("notefolderid", id);
            }
            // The update selects the row whose _id equals note.title.
            operationBuilder = createUpdateOperation(NoteSyncTask.NoteUris.NOTES_NO_POS, note.title)
                    .withValues(values);
        }
        if (operationBuilder != null) {
            // The operation is queued on the callback and is not applied here.
            callback.addOperation(operationBuilder.build());
        }
    }

    /**
     * Description : 统计未删除且 folder_type 不为 3 的记录个数
     */
    public static int countActiveNotes(Context context) {
        // Projects only _id. Deleted rows and rows with folder_type 3 are left out of the count.
        Cursor query = queryNotesWithProxy(context.getContentResolver(), NoteSyncTask.NoteUris.NOTES_NO_POS, new String[]{"_id"},
                "deleted = 0 and folder_type != 3", null, null);
        int count = 0;
        // A null cursor makes getCount throw, and that exception is caught, so a null cursor or
        // any failure returns 0. The cursor is closed in every case.
        try {
            count = query.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return count;
    }

    private static Cursor queryNotes(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        HeliosHookDispatcher heliosHookDispatcher = new HeliosHookDispatcher();
        // If the dispatcher's result is flagged, its value is returned as the Cursor in place of
        // the real query. Otherwise ContentResolver.query runs with the same arguments. The number
        // 240004 and the signature string are passed along with the class and method names that
        // describe the call.
        FlaggedValue preInvoke = heliosHookDispatcher.dispatchPreInvoke(240004,"android/content/ContentResolver","query",contentResolver,new Object[]{uri,projection,selection,selectionArgs,sortOrder},Cursor.class.getCanonicalName(),new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (preInvoke.isFlag()) {
            return (Cursor) preInvoke.getValue();
        }
        return contentResolver.query(uri,projection,selection,selectionArgs,sortOrder);
    }

    private static Cursor queryNotesWithProxy(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        HeliosHookDispatcher heliosHookDispatcher = new HeliosHookDispatcher();
        // Follows the same interception path as queryNotes; countActiveNotes uses this one.
        FlaggedValue preInvoke = heliosHookDispatcher.dispatchPreInvoke(240004,"android/content/ContentResolver","query",contentResolver,new Object[]{uri,projection,selection,selectionArgs,sortOrder},Cursor.class.getCanonicalName(),new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (preInvoke.isFlag()) {
            return (Cursor) preInvoke.getValue();
        }
        return contentResolver.query(uri,projection,selection,selectionArgs,sortOrder);
    }

    public static NoteOperation create(Context context, DirtyNote note, ContactBatchOperation callback) {
        return new NoteOperation(context, note, callback);
    }

    public static void fillValues(DirtyNote note, ContentValues values) {
        int i = 0;
        try {
            // If Long.valueOf throws NumberFormatException, 0 is stored instead.
            values.put("call_timestamp", Long.valueOf(note.callTimestamp));
        } catch (NumberFormatException e) {
            values.put("call_timestamp", 0);
        }
        values.put("call_search_name", note.callSearchName);
        values.put("call_search_number", note.callSearchNumber);
        values.put("deleted", note.deleted);
        values.put("detail", note.detail);
        // An empty or null dirty string is stored as 0; otherwise its parsed int value is stored.
        if (!TextUtils.isEmpty(note.dirty)) {
            i = Integer.valueOf(note.dirty);
        }
        values.put("dirty", i);
        values.put("favorite", note.favorite);
        values.put("folder_type", note.folderType);
        values.put("location", note.location);
        values.put("modify_time", note.modifyTime);
        // create_time and position_in_folder_ct are written only when non-empty, so an update
        // leaves the row's existing values for those columns unchanged.
        if (!TextUtils.isEmpty(note.createTime)) {
            values.put("create_time", note.createTime);
        }
        if (!TextUtils.isEmpty(note.positionInFolderCt)) {
            values.put("position_in_folder_ct", note.positionInFolderCt);
        }
        values.put("source_id", note.key);
        values.put("weather", note.weather);
        values.put("title", note.noteTitle);
        values.put("markdown", note.markdown);
        // preset_tip is always written as "0", whatever the note holds.
        values.put("preset_tip", "0");
        // Copied only when non-empty; the constructor may overwrite it afterwards with the
        // looked-up folder id.
        if (!DebugLog.isNullOrEmpty(note.notefolderId)) {
            values.put("notefolderid", note.notefolderId);
        }
        values.put("position_in_folder", note.positionInFolder);
        values.put("folderid", note.folderId);
        values.put("deleted_time", note.deletedTime);
        values.put("rtf_style", note.rtfStyle);
        values.put("formatting_mode", note.formattingMode);
        values.put("conflict_id", note.conflictId);
        values.put("from_device", note.fromDevice);
    }

    public static int getIdBySourceId(Context context, String sourceId) {
        // Queries the folders URI by source_id and reads _id from the first row only. No match, a
        // null cursor or any exception gives 0.
        Cursor cursor = queryNotes(context.getContentResolver(), NoteSyncTask.NoteUris.NOTES_FOLDERS, new String[]{"_id"}, "source_id = ?", new String[]{sourceId}, null);
        int id = 0;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * Stores only the context and the callback; the note constructor delegates here before it
     * builds its operation.
     */
    public NoteOperation(Context context, ContactBatchOperation callback) {
        this.context = context;
        this.callback = callback;
    }
}
