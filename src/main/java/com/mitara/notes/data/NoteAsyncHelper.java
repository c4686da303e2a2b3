/*
 * Gives the notes provider two asynchronous paths. Queries, updates and inserts go through an
 * AsyncQueryHandler, and each result goes to whichever callback interface the cookie implements.
 * post, removeCallbacks and applyBatch go to one background thread that all helpers share. Only
 * the handler's callbacks return to the creating thread; applyBatch reports nothing back.
 */
package com.mitara.notes.data;

import android.content.AsyncQueryHandler;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;

import unnamed.NotesLog;

/**
 * Runs the notes provider's queries, updates, inserts and batches off the calling thread and
 * reports each result to its callback on the thread that created the helper. A cursor handed to
 * a CursorCallback is closed after the callback unless it returns true (it keeps the cursor).
 */
public class NoteAsyncHelper {
    /**
     * Created on first use, shared by every helper, and its thread is never stopped.
     */
    private static Handler worker;

    public interface CursorCallback {
        boolean onQueryComplete(Cursor cursor);
    }

    public interface QueryCallback {
        boolean onQueryComplete(Cursor cursor);
    }

    public interface CompletionCallback {
        void onComplete(int result);
    }

    public interface UpdateCallback {
        void onUpdateComplete(int result);
    }

    public interface UriCallback {
        void onInsertComplete(Uri uri);
    }

    public interface ChangeListener {
        void onChange(int[] ids, int flags);
    }

    private final Context context;
    private final AsyncQueryHandler handler;

    public NoteAsyncHelper(Context context) {
        this.context = context;
        // The handler replies on the looper of the thread running this constructor, so a helper
        // must be built on a thread that has one, such as the main thread.
        this.handler = new AsyncQueryHandler(context.getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                boolean kept = false;
                // The cookie is the callback the caller passed. When it is null or of another
                // type, nobody sees the cursor and it is closed.
                if (cookie instanceof CursorCallback) {
                    kept = ((CursorCallback) cookie).onQueryComplete(cursor);
                } else if (cookie instanceof QueryCallback) {
                    kept = ((QueryCallback) cookie).onQueryComplete(cursor);
                }
                // A callback that returns true owns the cursor and must close it itself.
                if (!kept && cursor != null) {
                    cursor.close();
                }
            }

            @Override
            protected void onUpdateComplete(int token, Object cookie, int result) {
                // result is the count of rows updated, for example 0 when the selection matched
                // nothing.
                if (cookie instanceof CompletionCallback) {
                    ((CompletionCallback) cookie).onComplete(result);
                } else if (cookie instanceof UpdateCallback) {
                    ((UpdateCallback) cookie).onUpdateComplete(result);
                }
            }

            @Override
            protected void onInsertComplete(int token, Object cookie, Uri uri) {
                if (cookie instanceof UriCallback) {
                    ((UriCallback) cookie).onInsertComplete(uri);
                }
            }
        };
    }

    /**
     * synchronized so two callers at once cannot start two worker threads.
     */
    private static synchronized Handler worker() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("NoteAsyncHelper");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    public void post(Runnable runnable) {
        worker().post(runnable);
    }

    public void removeCallbacks(Runnable runnable) {
        worker().removeCallbacks(runnable);
    }

    /**
     * The list is used on the worker thread later, so the caller must not change it after this
     * call. A failure is only logged and partly applied changes are not reported.
     */
    public void applyBatch(final ArrayList<ContentProviderOperation> operations) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The authority comes from the notes file URI, so every operation in the batch
                    // must target that provider.
                    context.getContentResolver().applyBatch(NotesProvider.notesFileUri.getAuthority(), operations);
                } catch (Exception e) {
                    NotesLog.logMessage("applyBatch failed: " + e);
                }
            }
        });
    }

    public void queryCursor(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, CursorCallback callback) {
        // Every request uses token 0, so a cancel by token cannot single out one request.
        handler.startQuery(0, callback, uri, projection, selection, selectionArgs, sortOrder);
    }

    public void query(Uri uri, String selection, String[] selectionArgs, QueryCallback callback) {
        // A null projection and null sort order return all columns in the provider's default
        // order.
        handler.startQuery(0, callback, uri, null, selection, selectionArgs, null);
    }

    public void update(Uri uri, ContentValues values, String where, String[] whereArgs,
            CompletionCallback callback) {
        handler.startUpdate(0, callback, uri, values, where, whereArgs);
    }

    public void updateWithCallback(Uri uri, ContentValues values, UpdateCallback callback) {
        // With no where clause, the update reaches every row the URI selects.
        handler.startUpdate(0, callback, uri, values, null, null);
    }

    public void insert(Uri uri, ContentValues values, UriCallback callback) {
        // The inserted row's URI reaches only a UriCallback; any other callback gets nothing.
        handler.startInsert(0, callback, uri, values);
    }
}
