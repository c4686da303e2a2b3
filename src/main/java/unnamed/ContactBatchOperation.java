/*
 * Queues ContentProviderOperation objects and submits them as one ContentResolver.applyBatch call
 * against the authority passed in. Callers add operations, may check the count, then apply, and
 * the queue is emptied after every apply.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public final class ContactBatchOperation {
    private final ContentResolver contentResolver;
    private final ArrayList<ContentProviderOperation> operations;
    private final String tag = "BatchOperation";

    public ContactBatchOperation(Context context, ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
        this.operations = new ArrayList<>();
    }

    public void addOperation(ContentProviderOperation operation) {
        this.operations.add(operation);
    }

    public void applyOperations(String authority) {
        try {
            this.contentResolver.applyBatch(authority, this.operations);
        } catch (OperationApplicationException e) {
            Log.e(this.tag, "storing contact data failed", e);
        } catch (RemoteException e) {
            Log.e(this.tag, "storing contact data failed", e);
        }
        // This runs after success and after a logged failure alike, so operations from a failed
        // batch are dropped rather than kept for another attempt.
        this.operations.clear();
    }

    public int getOperationCount() {
        return this.operations.size();
    }
}
