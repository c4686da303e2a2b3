/*
 * Runs note reads, inserts and updates against NotesProvider.notesFileUri without blocking the
 * caller, through one AsyncQueryHandler. Each start call passes the caller's listener as the
 * cookie together with a token, and the matching completion callback checks the token, casts the
 * cookie back and hands over the cursor or URI. Results are delivered on the thread that built the
 * DAO, because that is where the handler is created.
 */
package com.mitara.notes.data;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.mitara.notes.NotesApplication;

public class NotesDetailDao {
    /**
     * The three tokens tell the completion callbacks apart; each callback acts only on its own
     * token, so a call started with any other token would leave its listener uncalled.
     */
    private static final int QUERY_TOKEN = 4096;
    private static final int QUERY_INSERT = 4097;
    private static final int QUERY_UPDATE = 4098;

    private NotesDetailAsyncQueryHandler mAsyncQueryHandler;

    /**
     * These are the only columns a queryNoteById cursor carries, so a caller reading any other
     * column from it will not find it.
     */
    private static final String[] mProjection = {
        "_id",
        "modify_time",
        "pos",
        "location",
        "weather",
        "favorite",
        "call_timestamp",
        "call_search_number",
        "call_search_name",
        "dirty",
        "deleted",
        "source_id",
        "title",
        "weibo_text",
        "detail",
        "markdown",
        "preset_tip",
        "folderid",
        "position_in_folder",
        "deleted_time",
        "notefolderid",
        "folder_type"
    };

    /**
     * AsyncQueryHandler delivers its results on the thread that constructed it, so this
     * constructor must run on a thread that has a Looper.
     */
    public NotesDetailDao() {
        mAsyncQueryHandler = new NotesDetailAsyncQueryHandler();
    }

    public void queryNoteById(long noteId, OnAsyncQueryListener listener) {
        // The id is concatenated into the selection: noteId 42 becomes "_id=42". No sort order is
        // given.
        mAsyncQueryHandler.startQuery(QUERY_TOKEN, listener, NotesProvider.notesFileUri, mProjection, "_id=" + noteId, null, null);
    }

    public void insertNotes(ContentValues values, OnAsyncInsertListener listener) {
        // The listener receives the URI that the provider returns for the new row.
        mAsyncQueryHandler.startInsert(QUERY_INSERT, listener, NotesProvider.notesFileUri, values);
    }

    public void updateNotes(long noteId, ContentValues values, OnAsyncUpdateListener listener) {
        // The updated-row count reaches onUpdateComplete but is not passed on; the listener only
        // learns that the update finished.
        mAsyncQueryHandler.startUpdate(QUERY_UPDATE, listener, NotesProvider.notesFileUri, values, "_id =" + noteId, null);
    }

    public interface OnAsyncQueryListener {
        void onQueryFinished(Cursor data);
    }

    public interface OnAsyncUpdateListener {
        void onUpdateFinished();
    }

    public interface OnAsyncInsertListener {
        void onInsertFinished(Uri uri);
    }

    private class NotesDetailAsyncQueryHandler extends AsyncQueryHandler {

        public NotesDetailAsyncQueryHandler() {
            // The handler uses the application context's ContentResolver, so it is not tied to any
            // activity's lifetime.
            super(NotesApplication.getAppContext().getContentResolver());
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            super.onQueryComplete(token, cookie, cursor);
            if (token == QUERY_TOKEN) {
                // The cookie must be the non-null OnAsyncQueryListener given to startQuery;
                // anything else fails at this cast or call. The insert and update callbacks below
                // rely on the same rule.
                OnAsyncQueryListener listener = (OnAsyncQueryListener) cookie;
                listener.onQueryFinished(cursor);
            }
        }

        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            super.onInsertComplete(token, cookie, uri);
            if (token == QUERY_INSERT) {
                OnAsyncInsertListener listener = (OnAsyncInsertListener) cookie;
                listener.onInsertFinished(uri);
            }
        }

        @Override
        protected void onUpdateComplete(int token, Object cookie, int result) {
            super.onUpdateComplete(token, cookie, result);
            if (token == QUERY_UPDATE) {
                OnAsyncUpdateListener listener = (OnAsyncUpdateListener) cookie;
                listener.onUpdateFinished();
            }
        }
    }
}
