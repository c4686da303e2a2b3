/*
 * Turns a synced folder record into a content provider operation on the notes folders URI and adds
 * it to a BatchOperation. An ADD item becomes an insert, and a REPLACE item becomes an update of
 * the row whose _id equals the item's id. Both carry the columns from fillValues, and any other
 * operation adds nothing to the batch.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class SyncOperationBuilder {

    /**
     * One ContentValues per builder, filled by the constructor and passed to withValues.
     */
    private ContentValues values = new ContentValues();
    private Context context;
    private BatchOperation batch;

    public static SyncOperationBuilder create(Context context, SyncFolder item, BatchOperation batch) {
        return new SyncOperationBuilder(context, item, batch);
    }

    public SyncOperationBuilder(Context context, BatchOperation batch) {
        this.context = context;
        this.batch = batch;
    }

    public SyncOperationBuilder(Context context, SyncFolder item, BatchOperation batch) {
        this(context, batch);
        ContentProviderOperation.Builder builder = null;
        // item.operation must be non-null, since equals is called on it.
        if (item.operation.equals(SyncItem.Operation.ADD)) {
            fillValues(item, values);
            builder = insertOperation(NoteSyncTask.NoteUris.NOTES_FOLDERS_URI)
                    .withValues(values);

        } else if (item.operation.equals(SyncItem.Operation.REPLACE)) {
            fillValues(item, values);
            builder = updateOperation(NoteSyncTask.NoteUris.NOTES_FOLDERS_URI, item.id)
                    .withValues(values);
        }

        if (builder != null) {
            this.batch.add(builder.build());
        }
    }

    public static ContentProviderOperation.Builder deleteOperation(Uri uri) {
        return ContentProviderOperation.newDelete(uri);
    }

    public static ContentProviderOperation.Builder insertOperation(Uri uri) {
        return ContentProviderOperation.newInsert(uri);
    }

    public static ContentProviderOperation.Builder updateOperation(Uri uri, String id) {
        // The id is bound to the ? placeholder as a selection argument.
        return ContentProviderOperation.newUpdate(uri)
                .withSelection("_id=?", new String[]{id});
    }

    public static void fillValues(SyncFolder item, ContentValues values) {
        values.put("deleted", item.deleted);
        // dirty4 is parsed as an integer, so "1" stores 1; null or empty stores 0, and non-numeric
        // text throws NumberFormatException.
        values.put("dirty", TextUtils.isEmpty(item.dirty4)? 0 : Integer.valueOf(item.dirty4));
        values.put("position", item.position);
        values.put("source_id", item.sourceId);
        values.put("modify_time", item.modifyTime);
        values.put("title", item.title);
    }

}
