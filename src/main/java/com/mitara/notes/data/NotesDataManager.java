/*
 * Gives callers asynchronous insert, update, delete and query calls against the notes provider,
 * plus a way to hear which notes or folders changed. Each request goes through an
 * AsyncQueryHandler, whose worker thread also runs posted runnables and queued batches. Its
 * completion hands the result to a typed callback only while that callback is active. A single
 * process-wide ContentObserver, shared by every instance, decodes the ids and change flags that
 * NoteChangeHelper put in the notified URI. It forwards them to each registered ChangeListener
 * whose masks overlap those flags.
 */
package com.mitara.notes.data;

import android.content.AsyncQueryHandler;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;

import unnamed.NotesLog;
import unnamed.StartableListener;
import unnamed.StoppableListener;
import unnamed.LifecycleDispatcher;

public class NotesDataManager {
    private static final String TAG = "OooOO0O";
    private Context context;
    private AsyncHandler asyncHandler;
    /**
     * Request token, counted by nextToken from 1 up to 1000 and then back to 0.
     */
    private int token = 0;
    /**
     * Shared singleton, registered through the application context rather than the context passed
     * to this instance.
     */
    private NotesChangeObserver changeObserver;

    public abstract static class InsertCallback extends LifecycleCallback {
        public abstract void onInserted(Uri uri);
    }

    public abstract static class UpdateCallback extends LifecycleCallback {
        public abstract void onUpdated(int result);
    }

    public abstract static class DeleteCallback extends LifecycleCallback {
        public abstract void onDeleted(int result);
    }

    public abstract static class QueryCallback extends LifecycleCallback {
        public abstract boolean onQueried(Cursor cursor);
    }

    /**
     * Base for the four result callbacks. The active flag starts true and onStop/onStart flip it,
     * so a result that arrives while stopped is dropped but the callback is still released.
     */
    public static abstract class LifecycleCallback implements StoppableListener, StartableListener {
        private boolean active = true;
        private LifecycleDispatcher owner;

        public boolean isActive() {
            return this.active;
        }

        /**
         * Detaches from its dispatcher if one is set; the async handler calls this after every
         * completion, whether or not the result was delivered.
         */
        public void release() {
            if (this.owner != null) {
                this.owner.removeListener(this);
            }
        }

        @Override
        public void onStart() {
            this.active = true;
        }

        @Override
        public void onStop() {
            this.active = false;
        }
    }

    private static class NotesChangeObserver extends ContentObserver {
        /**
         * Single observer for the process, created on the first getInstance call.
         */
        private static NotesChangeObserver instance;
        /**
         * Copy-on-write, so onChange iterates a snapshot while listeners are added or removed from
         * another thread.
         */
        private List<ListenerEntry> listeners = new CopyOnWriteArrayList<ListenerEntry>();

        /**
         * Pairs a listener with the note bits and folder bits it wants; onChange ANDs each mask
         * with the incoming flags.
         */
        private static class ListenerEntry {
            ChangeListener listener;
            int folderMask;
            int noteMask;

            private ListenerEntry() {
                this.listener = null;
                this.noteMask = 0;
                this.folderMask = 0;
            }
        }

        private NotesChangeObserver(Handler handler) {
            super(handler);
        }

        /**
         * Matches by identity, not equals; together with addListener this keeps at most one entry
         * per listener object.
         */
        private int indexOfListener(ChangeListener changeListener) {
            for (int i = this.listeners.size() - 1; i >= 0; i--) {
                if (this.listeners.get(i).listener == changeListener) {
                    return i;
                }
            }
            return -1;
        }

        public static NotesChangeObserver getInstance(Context context) {
            if (instance == null) {
                // With a null handler, onChange runs on whichever thread delivers the notification
                // rather than on a looper thread, so listeners must cope with that.
                instance = new NotesChangeObserver(null);
                instance.registerObservers(context);
            }
            return instance;
        }

        /**
         * Registers the same observer for four provider URIs with notifyForDescendants false.
         */
        public void registerObservers(Context context) {
            context.getContentResolver().registerContentObserver(NotesProvider.notesFileUri, false, this);
            context.getContentResolver().registerContentObserver(NotesProvider.notesFileNoPosUri, false, this);
            context.getContentResolver().registerContentObserver(NotesProvider.notesFoldersUri, false, this);
            context.getContentResolver().registerContentObserver(NotesProvider.notesPosUri, false, this);
        }

        /**
         * Registering a listener again replaces its masks instead of adding a second entry, so it
         * is called at most once per change kind per notification.
         */
        public void addListener(ChangeListener changeListener, int noteMask, int folderMask) {
            int indexOfListener = indexOfListener(changeListener);
            if (indexOfListener >= 0) {
                ListenerEntry listenerEntry = this.listeners.get(indexOfListener);
                listenerEntry.noteMask = noteMask;
                listenerEntry.folderMask = folderMask;
                return;
            }
            ListenerEntry listenerEntry = new ListenerEntry();
            listenerEntry.listener = changeListener;
            listenerEntry.noteMask = noteMask;
            listenerEntry.folderMask = folderMask;
            this.listeners.add(listenerEntry);
        }

        public void removeListener(ChangeListener changeListener) {
            int indexOfListener = indexOfListener(changeListener);
            if (indexOfListener >= 0) {
                this.listeners.remove(indexOfListener);
            }
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // A URI without a parseable query yields null params, and then no listener is called.
            Map params = NoteChangeHelper.parseUriParams(uri);
            if (params != null) {
                int[] ids = null;
                try {
                    // "_id" holds the output of Arrays.toString(int[])
                    String idsParam = (String) params.get("_id");
                    if (!TextUtils.isEmpty(idsParam)) {
                        // Undoes Arrays.toString: "[3, 7]" becomes "3, 7" and then {3, 7}. Any bad
                        // element, such as the text null, throws and leaves ids null, while the
                        // flags below are still delivered.
                        String[] split = idsParam.replace("[", "").replace("]", "").split(", ");
                        int[] parsedIds = new int[split.length];
                        int length = split.length;
                        int i = 0;
                        int j = 0;
                        while (j < length) {
                            parsedIds[i] = Integer.parseInt(split[j]);
                            j++;
                            i++;
                        }
                        ids = parsedIds;
                    }
                } catch (Exception e) {
                }
                // Missing or non-numeric flags stay 0, and 0 matches no mask, so that kind of
                // callback is skipped.
                int noteFlags = 0;
                int folderFlags = 0;
                try {
                    if (params.containsKey("note_change_flag")) {
                        noteFlags = Integer.parseInt((String) params.get("note_change_flag"));
                    }
                    if (params.containsKey("folder_change_flag")) {
                        folderFlags = Integer.parseInt((String) params.get("folder_change_flag"));
                    }
                } catch (Exception e) {
                }
                // Each listener gets only the overlap of its mask and the flags: noteMask 256
                // against flags 768 calls onNotesChanged with 256. Folders are reported before
                // notes, and one URI can trigger both.
                for (ListenerEntry listenerEntry : this.listeners) {
                    if (listenerEntry != null) {
                        if (!((listenerEntry.folderMask & folderFlags) == 0 || listenerEntry.listener == null)) {
                            listenerEntry.listener.onFoldersChanged(ids, listenerEntry.folderMask & folderFlags);
                        }
                        if ((listenerEntry.noteMask & noteFlags) != 0 && listenerEntry.listener != null) {
                            listenerEntry.listener.onNotesChanged(ids, listenerEntry.noteMask & noteFlags);
                        }
                    }
                }
            }
        }
    }

    /**
     * Completion callbacks run on the thread that built this handler, while start* requests and
     * posted runnables run on its worker thread.
     */
    private static class AsyncHandler extends AsyncQueryHandler {
        private Handler handler;
        /**
         * Held weakly; applyBatchOperations skips the batch when the resolver has been collected.
         */
        WeakReference<ContentResolver> resolverRef;

        public AsyncHandler(ContentResolver contentResolver) {
            super(contentResolver);
            this.resolverRef = new WeakReference(contentResolver);
        }

        public void postToWorker(Runnable runnable) {
            this.handler.post(runnable);
        }

        public void removeRunnable(Runnable runnable) {
            this.handler.removeCallbacks(runnable);
        }

        @Override
        protected Handler createHandler(Looper looper) {
            // AsyncQueryHandler calls this from its constructor to build the worker-thread
            // handler. Keeping that handler lets postToWorker queue runnables behind pending
            // database calls. The field has no initializer, so the value set during super() is not
            // reset afterwards.
            this.handler = super.createHandler(looper);
            return this.handler;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The callback sees the cursor only while active, and it is released either way.
            boolean onQueried = false;
            if (cookie instanceof QueryCallback) {
                QueryCallback queryCallback = (QueryCallback) cookie;
                if (queryCallback.isActive()) {
                    onQueried = queryCallback.onQueried(cursor);
                }
                queryCallback.release();
            }
            // the callback keeps the cursor open by returning true
            if (cursor != null && !cursor.isClosed() && !onQueried) {
                cursor.close();
            }
        }

        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            if (cookie instanceof InsertCallback) {
                InsertCallback insertCallback = (InsertCallback) cookie;
                if (insertCallback.isActive()) {
                    insertCallback.onInserted(uri);
                }
                insertCallback.release();
            }
        }

        @Override
        protected void onUpdateComplete(int token, Object cookie, int result) {
            if (cookie instanceof UpdateCallback) {
                UpdateCallback updateCallback = (UpdateCallback) cookie;
                if (updateCallback.isActive()) {
                    updateCallback.onUpdated(result);
                }
                updateCallback.release();
            }
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            if (cookie instanceof DeleteCallback) {
                DeleteCallback deleteCallback = (DeleteCallback) cookie;
                if (deleteCallback.isActive()) {
                    deleteCallback.onDeleted(result);
                }
                deleteCallback.release();
            }
        }
    }

    /**
     * Empty defaults, so subclasses override only the kind of change they need.
     */
    public static class ChangeListener {
        public void onNotesChanged(int[] ids, int flags) {
        }

        public void onFoldersChanged(int[] ids, int flags) {
        }
    }

    /**
     * Must be built on a thread with a Looper, since AsyncQueryHandler is a Handler that delivers
     * results through that looper.
     */
    public NotesDataManager(Context context) {
        this.context = context;
        this.asyncHandler = new AsyncHandler(context.getContentResolver());
        this.changeObserver = NotesChangeObserver.getInstance(this.context.getApplicationContext());
    }

    // token wraps back to 0 after 1000
    private int nextToken() {
        this.token++;
        // For example, a token of 1000 becomes 1001 here and is reset, so the sequence runs
        // 1..1000, 0, 1 and so on.
        if (this.token > 1000) {
            this.token = 0;
        }
        return this.token;
    }

    public void registerChangeListener(ChangeListener changeListener, int noteMask, int folderMask) {
        this.changeObserver.addListener(changeListener, noteMask, folderMask);
    }

    public void applyBatch(ArrayList<ContentProviderOperation> operations) {
        applyBatchOperations(operations, false);
    }

    /**
     * With runNow, the batch runs on the caller's thread and blocks it; otherwise it is queued on
     * the worker thread after earlier requests. Errors are only printed, so callers get no failure
     * signal either way.
     */
    public void applyBatchOperations(final ArrayList<ContentProviderOperation> operations, boolean runNow) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // ContentProviderOperation.isDelete exists only from API 23, so the logging of
                // delete operations needs this version check.
                if (operations != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Iterator it = operations.iterator();
                    while (it.hasNext()) {
                        ContentProviderOperation contentProviderOperation = (ContentProviderOperation) it.next();
                        if (contentProviderOperation.isDelete()) {
                            NotesLog.logVerbose(NotesDataManager.TAG + "-applyBatch operation=" + contentProviderOperation);
                        }
                    }
                }
                try {
                    ContentResolver contentResolver = NotesDataManager.this.asyncHandler.resolverRef.get();
                    if (contentResolver == null) {
                        return;
                    }
                    contentResolver.applyBatch("com.draberen.notes.notesinfo", operations);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (OperationApplicationException e) {
                    e.printStackTrace();
                }
            }
        };
        if (runNow) {
            runnable.run();
        } else {
            this.asyncHandler.postToWorker(runnable);
        }
    }

    /**
     * Each request method takes a fresh token and passes the callback as the cookie, so the
     * matching on*Complete can find it. A null callback gets no result; for a query, the cursor is
     * then closed.
     */
    public final void insert(Uri uri, ContentValues contentValues, InsertCallback insertCallback) {
        this.asyncHandler.startInsert(nextToken(), insertCallback, uri, contentValues);
    }

    public final void delete(Uri uri, String selection, String[] selectionArgs, DeleteCallback deleteCallback) {
        this.asyncHandler.startDelete(nextToken(), deleteCallback, uri, selection, selectionArgs);
    }

    public final void query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, QueryCallback queryCallback) {
        this.asyncHandler.startQuery(nextToken(), queryCallback, uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Drops a runnable still waiting on the worker handler, such as one added with postRunnable; a
     * runnable that is already running is not stopped.
     */
    public final void removeRunnable(Runnable runnable) {
        this.asyncHandler.removeRunnable(runnable);
    }

    public final void postRunnable(Runnable runnable) {
        this.asyncHandler.postToWorker(runnable);
    }

    public final void update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs, UpdateCallback updateCallback) {
        this.asyncHandler.startUpdate(nextToken(), updateCallback, uri, contentValues, selection, selectionArgs);
    }

    /**
     * Removes the listener's entry from the shared observer, which every manager instance uses.
     */
    public void unregisterChangeListener(ChangeListener changeListener) {
        this.changeObserver.removeListener(changeListener);
    }
}
