/*
 * Runs folder and note reads and writes on the application content resolver through Android's
 * AsyncQueryHandler, and routes each result by its token inside the completion callbacks. Public
 * methods only start an operation. Results reach a listener that is either kept in a field,
 * replaced on each call, or passed along as the cookie. Creating a folder takes two steps: a query
 * of every folder row goes to createFolder, which checks it and starts the insert, and
 * onInsertComplete then reports the id and name saved in fields. Every update sets dirty to 1, and
 * deletion sets deleted to 1 instead of removing rows.
 */
package com.mitara.notes.folder;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.R;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;

public class FolderAsyncDao extends AsyncQueryHandler {

    /**
     * Query tokens pick the branch in onQueryComplete. Updates and inserts use the literal tokens
     * 1, 3 and 4. Only 3 and 4 trigger a callback.
     */
    private static final int TOKEN_QUERY_FOLDER_BEFORE_CREATE = 18;
    private static final int TOKEN_QUERY_NOTE_4_FOLDER = 17;
    private static final int TOKEN_FOLDER_QUERY_NAME = 0x10;
    private static final int TOKEN_QUERY_FOLDER_BEFORE_RENAME = 0x30;
    private static final int TOKEN_LIST_FOLDER_QUERY = 0x20;
    private static final int TOKEN_LIST_FOLDER_QUERY_COUNT = 0x40;

    /**
     * Set by deleteAllNotesInDeleteFolder and fired from onUpdateComplete for token 3. A later
     * call replaces it.
     */
    private FolderAsyncDao.OnDeleteAllCompleteListener mDeleteAllListener = null;

    /**
     * Note columns requested by queryNotesByFolderId. Listeners get the cursor and read these
     * columns by name.
     */
    private static final String[] sNormalQueryProjection = new String[] {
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
        "thumb_pic",
        "markdown",
        "preset_tip",
        "notefolderid",
        "position_in_folder",
        "folderid",
        "deleted_time",
        "folder_type"
    };

    /**
     * Folder columns. The list, name and create paths read title, count, position and the other
     * columns by name, so removing one breaks them.
     */
    private static final String[] sFolderProjection = new String[] {
        "_id",
        "title",
        "count",
        "preset",
        "position",
        "create_time",
        "modify_time",
        "deleted",
        "dirty",
        "source_id"
    };

    /**
     * These listeners are shared fields, so a second call made before the first query returns
     * sends both results to the newer listener.
     */
    private OnListFolderListener mOnListFolderListener;
    private OnQueryCompleteListener mOnQueryCompleteListener;
    private OnQueryFolderNameListener mQueryFolderNameListener;
    private OnCreateFolderCompleteListener mCreateFolderCompleteListener;
    /**
     * Written by createFolder just before the insert starts, and read back by onInsertComplete to
     * report the new folder.
     */
    private int mCreateFolderId = -1;
    private String mCreateFolderName = null;


    public FolderAsyncDao() {
        // Uses the application's resolver, so the handler does not keep an activity alive.
        // AsyncQueryHandler delivers callbacks on the thread that created it, which must have a
        // Looper.
        super(NotesApplication.getAppContext().getContentResolver());
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        if (token == TOKEN_QUERY_FOLDER_BEFORE_CREATE) {
            String folderName = (String) cookie;
            // createFolder reads the rows, and the cursor is closed only after it returns.
            createFolder(folderName, cursor);
            if (cursor != null) {
                cursor.close();
            }
        } else if (token == TOKEN_QUERY_NOTE_4_FOLDER) {
            // The note cursor is handed over without being closed here, so the listener owns it.
            if (mOnQueryCompleteListener != null) {
                mOnQueryCompleteListener.onQueryComplete(cursor);
            }
        } else if (token == TOKEN_FOLDER_QUERY_NAME) {
            if (mQueryFolderNameListener != null) {
                // With no matching row, the name falls back to the "all notes" string resource.
                if (cursor != null && cursor.moveToFirst()) {
                    String folderName = cursor.getString(cursor.getColumnIndex("title"));
                    mQueryFolderNameListener.onQueryFolderNameComplete(folderName);
                } else {
                    mQueryFolderNameListener.onQueryFolderNameComplete(
                            NotesApplication.getAppContext().getString(R.string.folder_all_notes));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (token == TOKEN_LIST_FOLDER_QUERY) {
            if (mOnListFolderListener != null) {
                // The listener always gets a list, which is empty when the cursor is null.
                ArrayList<FolderBean> folderList = new ArrayList<FolderBean>();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        FolderBean folderBean = new FolderBean();
                        folderBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        folderBean.setName(cursor.getString(cursor.getColumnIndex("title")));
                        folderBean.setChileCount(cursor.getInt(cursor.getColumnIndex("count")));
                        folderBean.setIsPresetFolder(cursor.getInt(cursor.getColumnIndex("preset")));
                        folderBean.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
                        folderBean.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                        folderBean.setModifyTime(cursor.getLong(cursor.getColumnIndex("modify_time")));
                        folderBean.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")));
                        folderBean.setDirty(cursor.getInt(cursor.getColumnIndex("dirty")));
                        folderBean.setSourceId(cursor.getString(cursor.getColumnIndex("source_id")));
                        folderList.add(folderBean);
                    }
                }
                mOnListFolderListener.onListFolder(folderList);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (token == TOKEN_LIST_FOLDER_QUERY_COUNT) {
            // The listener travels as the cookie. The count is the number of folder rows whose
            // deleted value is not 1.
            OnListFolderCountListener folderCountEstimator = (OnListFolderCountListener) cookie;
            if (folderCountEstimator != null && cursor != null) {
                folderCountEstimator.onListFolderCount(cursor.getCount());
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (token == TOKEN_QUERY_FOLDER_BEFORE_RENAME) {
            // The cursor is not closed here, so the rename listener owns it.
            OnQueryCompleteListener folderRenameEstimator = (OnQueryCompleteListener) cookie;
            folderRenameEstimator.onQueryComplete(cursor);
        }
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        super.onInsertComplete(token, cookie, uri);
        // Token 4 comes only from the insert in createFolder.
        if (token == 4 && mCreateFolderCompleteListener != null) {
            mCreateFolderCompleteListener.onCreateFolderComplete(mCreateFolderId, mCreateFolderName);
        }
    }

    @Override
    protected void onUpdateComplete(int token, Object cookie, int result) {
        super.onUpdateComplete(token, cookie, result);
        // Token 3 comes only from deleteAllNotesInDeleteFolder. Updates sent with token 1 get no
        // callback.
        if (token == 3 && mDeleteAllListener != null) {
            mDeleteAllListener.onDeleteAllComplete();
        }
    }

    public void moveNote2Folder(long noteId, FolderId newFolderId) {
        ContentValues cv = new ContentValues();
        cv.put("dirty", 1);
        // Writes both the local folder id and the sync id, so the note can be found either way. A
        // null sync id is stored as a null value.
        cv.put("notefolderid", newFolderId.getId());
        cv.put("folderid", newFolderId.getSyncSourceId());
        startUpdate(1, null, NotesProvider.URI_MOVE_2_NEW_FOLDER, cv, "_id =" + noteId, null);
    }

    /**
     * Moves one note to the recycle bin: sets folder_type to 3, clears favorite, and points it at
     * folder 1 with an empty sync id.
     */
    public void moveNotes2RecycleBinFolder(long noteId) {
        ContentValues cv = new ContentValues();
        cv.put("folder_type", 3);
        cv.put("favorite", 0);
        cv.put("dirty", 1);
        cv.put("notefolderid", 1);
        cv.put("folderid", "");
        startUpdate(1, null, NotesProvider.URI_MOVE_2_NEW_FOLDER, cv, "_id =" + noteId, null);
    }

    public void moveAllNotes2RecycleBinFolder(int folderId) {
        // Negative ids are ignored and no update is started.
        if (folderId >= 0) {
            ContentValues cv = new ContentValues();
            cv.put("folder_type", 3);
            cv.put("favorite", 0);
            cv.put("dirty", 1);
            cv.put("notefolderid", 1);
            cv.put("folderid", "");
            // Matches only by local folder id, so notes tied to the folder only by sync id are not
            // moved.
            startUpdate(1, null, NotesProvider.URI_MOVE_2_NEW_FOLDER, cv, "notefolderid=" + folderId, null);
        }
    }

    /**
     * Soft-deletes every note whose folder_type is 3, that is, everything in the recycle bin, and
     * signals the listener through token 3.
     */
    public void deleteAllNotesInDeleteFolder(OnDeleteAllCompleteListener onDeleteAllCompleteListener) {
        mDeleteAllListener = onDeleteAllCompleteListener;
        // The constructor argument only sets the initial capacity. The map grows to hold both
        // values.
        ContentValues cv = new ContentValues(1);
        cv.put("deleted", 1);
        cv.put("dirty", 1);
        startUpdate(3, null, NotesProvider.notesFileUri, cv, "folder_type = 3", null);
    }

    /**
     * Only the folder row is marked deleted. Its notes are left untouched, so callers move them
     * first.
     */
    public void deleteFolder(int folderId) {
        ContentValues cv = new ContentValues();
        cv.put("deleted", 1);
        cv.put("dirty", 1);
        startUpdate(1, null, NotesProvider.notesFoldersUri, cv, "_id =" + folderId, null);
    }


    public void renameFolder(int folderId, String newFolderName) {
        ContentValues cv = new ContentValues();
        cv.put("title", newFolderName);
        cv.put("dirty", 1);
        startUpdate(1, null, NotesProvider.notesFoldersUri, cv, "_id =" + folderId, null);
    }


    public void listFolder(OnListFolderListener listFolderListener) {
        mOnListFolderListener = listFolderListener;
        // Leaves out deleted folders and sorts by position ascending, which fixes the order of the
        // list the listener receives.
        startQuery(TOKEN_LIST_FOLDER_QUERY, null, NotesProvider.notesFoldersUri, sFolderProjection, "deleted!=1", null, "position ASC");
    }

    public void listFolderCount(OnListFolderCountListener listFolderCountListener) {
        startQuery(TOKEN_LIST_FOLDER_QUERY_COUNT, listFolderCountListener, NotesProvider.notesFoldersUri, sFolderProjection, "deleted!=1", null, "position ASC");
    }

    public void queryFolderByName(String folderName, OnQueryCompleteListener queryCompleteListener) {
        // The name is escaped and wrapped in % signs, so LIKE matches titles that merely contain
        // it. For example, "Work" also returns "Homework", and the caller has to check for an
        // exact match.
        startQuery(TOKEN_QUERY_FOLDER_BEFORE_RENAME, queryCompleteListener, NotesProvider.notesFoldersUri, sFolderProjection, "deleted!=1 AND title like " + DatabaseUtils.sqlEscapeString("%" + folderName + "%"), null, "position ASC");
    }


    /**
     * The sort order and the selection depend on the folder id. Ids 1 to 4 are preset folders
     * whose selection replaces the folder-based one.
     */
    public void queryNotesByFolderId(FolderId folderId, OnQueryCompleteListener onQueryCompleteListener) {
        mOnQueryCompleteListener = onQueryCompleteListener;
        int _id = folderId.getId();
        String selection;
        String sortOrder = "pos DESC";
        // Folders for which NotesUtil.isOriginalPosFolder is true sort by pos. All others sort by
        // position_in_folder.
        if (!NotesUtil.isOriginalPosFolder(_id)) {
            sortOrder = "position_in_folder DESC";
        }
        // With no sync id, notes are matched by local notefolderid. Otherwise they are matched by
        // the escaped folderid string. In both cases recycled and deleted notes are left out.
        if (TextUtils.isEmpty(folderId.getSyncSourceId())) {
            selection = "notefolderid=" + _id + " AND deleted!=1 AND folder_type!=3";
        } else {
            selection = "folderid= " + DatabaseUtils.sqlEscapeString(folderId.getSyncSourceId()) + " AND deleted!=1 AND folder_type!=3";
        }

        // Preset folders (all, favorite, trash, call records) select by note attributes instead of folder
        if (_id == 2) {
            selection = "favorite=1 AND folder_type != 3 AND deleted!=1";
        } else if (_id == 3) {
            // Id 3 lists the recycle bin, folder_type 3, whatever sync id was given.
            selection = "deleted!=1 AND folder_type = 3";
        } else if (_id == 1) {
            selection = "deleted !=1  AND folder_type != 3";
        } else if (_id == 4) {
            selection = "call_timestamp > 0 AND deleted!=1 AND folder_type != 3";
        }
        startQuery(TOKEN_QUERY_NOTE_4_FOLDER, null, NotesProvider.notesFileUri, sNormalQueryProjection, selection, null, sortOrder);
    }

    public void createFolderByName(String folderName, OnCreateFolderCompleteListener onCreateFolderCompleteListener) {
        mCreateFolderCompleteListener = onCreateFolderCompleteListener;
        // Queries every folder row, deleted ones included, sorted by position descending so that
        // the first row holds the highest position. The name goes along as the cookie.
        startQuery(TOKEN_QUERY_FOLDER_BEFORE_CREATE, folderName, NotesProvider.notesFoldersUri, sFolderProjection, null, null, "position DESC");
    }


    // Rejects duplicate names and too many folders, otherwise inserts after the highest position and id.
    private void createFolder(String newFolderName, Cursor cursor) {
        int folderCount = 0;
        while (cursor.moveToNext()) {
            // Deleted rows are skipped for both the count and the name check, but they still count
            // when the first row is read below.
            if (cursor.getInt(cursor.getColumnIndex("deleted")) == 1) {
                continue;
            }
            folderCount++;
            String rawName = cursor.getString(cursor.getColumnIndex("title"));
            // An exact, case-sensitive comparison. A match stops the creation and reports the name
            // as taken.
            if (newFolderName.equals(rawName)) {
                mCreateFolderCompleteListener.onCreateFolderFailed(R.string.folder_name_exist_reinput);
                return;
            }
        }

        // The limit of 104 counts every folder row that is not deleted, preset ones included.
        if (folderCount >= 104) {
            mCreateFolderCompleteListener.onCreateFolderFailed(R.string.create_notes_fail_too_many);
        } else {
            // Both new values come from the first row, the one with the highest position. For
            // example, position 7 and _id 95 give position 8 and _id 96, which is then raised to
            // 100.
            cursor.moveToFirst();
            int pos = cursor.getInt(cursor.getColumnIndex("position")) + 1;
            int _id = cursor.getInt(cursor.getColumnIndex("_id")) + 1;
            // user folder ids start at 100
            if (_id < 100) {
                _id = 100;
            }
            ContentValues cv = new ContentValues();
            // Saved in a field so that onInsertComplete can report it to the listener.
            mCreateFolderId = _id;
            cv.put("_id", mCreateFolderId);
            mCreateFolderName = newFolderName;
            cv.put("title", mCreateFolderName);
            cv.put("count", 0);
            cv.put("preset", 0);
            cv.put("position", pos);
            cv.put("dirty", 1);
            cv.put("create_time", System.currentTimeMillis());
            cv.put("modify_time", System.currentTimeMillis());
            // Token 4 makes onInsertComplete call onCreateFolderComplete.
            startInsert(4, null, NotesProvider.notesFoldersUri, cv);
        }
    }

    public void queryFolderNameById(FolderId folderId, OnQueryFolderNameListener queryFolderNameListener) {
        mQueryFolderNameListener = queryFolderNameListener;
        // Looks the folder up by local _id when there is no sync id, and by source_id otherwise.
        // The result arrives under TOKEN_FOLDER_QUERY_NAME.
        if (TextUtils.isEmpty(folderId.getSyncSourceId())) {
            startQuery(TOKEN_FOLDER_QUERY_NAME, null, NotesProvider.notesFoldersUri, sFolderProjection, "_id=" + folderId.getId(), null, "position DESC");
        } else {
            String folderSyncId = folderId.getSyncSourceId();
            startQuery(TOKEN_FOLDER_QUERY_NAME, null, NotesProvider.notesFoldersUri, sFolderProjection, "source_id = " + DatabaseUtils.sqlEscapeString(folderSyncId), null, "position DESC");
        }
    }

    /**
     * onCreateFolderFailed receives a string resource id that explains the failure.
     */
    public interface OnCreateFolderCompleteListener {
        void onCreateFolderComplete(int folderId, String noteTitleName);
        void onCreateFolderFailed(int reasonRid);
    }

    public interface OnListFolderListener {
        void onListFolder(ArrayList<FolderBean> folderList);
    }

    /**
     * The receiver gets an open cursor that may be null, and is responsible for closing it.
     */
    public  interface OnQueryCompleteListener {
        void onQueryComplete(Cursor cursor);
    }

    public interface OnListFolderCountListener {
        void onListFolderCount(int count);
    }

    public interface OnQueryFolderNameListener {
        void onQueryFolderNameComplete(String folderName);
    }

    public interface OnDeleteAllCompleteListener {
        void onDeleteAllComplete();
    }
}
