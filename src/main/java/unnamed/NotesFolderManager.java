/*
 * Creates, renames and deletes note folders through asynchronous NoteDataManager2 calls, reporting
 * outcomes to a FolderCallback. Each operation validates its input, queries existing rows, and
 * then writes from inside the query callback, so success is always reported from a callback rather
 * than returned. isNameUnique is the title check that create and rename share. Deleted folders are
 * soft-deleted, and their notes are either soft-deleted or moved.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitara.notes.base.R;
import com.mitara.notes.data.NoteAsyncHelper.CompletionCallback;
import com.mitara.notes.data.NoteAsyncHelper.CursorCallback;
import com.mitara.notes.data.NoteAsyncHelper.UriCallback;
import com.mitara.notes.data.NoteDataManager2;
import com.mitara.notes.data.NotesProvider;

import java.util.ArrayList;
import java.util.List;

public class NotesFolderManager implements FolderManager {
    private NoteDataManager2 dataSource;

    public NotesFolderManager(Context ctx) {
        dataSource = new NoteDataManager2(ctx);
    }

    /**
     * Scans each row's title column and returns false on the first exact, case-sensitive match; a
     * null or empty cursor counts as unique.
     */
    private boolean isNameUnique(Cursor cursor, String name) {
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String item = cursor.getString(cursor.getColumnIndex("title"));
                if (name.equals(item)) {
                    return false;
                }
            } while (cursor.moveToNext());
        }
        return true;
    }

    @Override
    public void createFolder(String folderName, FolderCallback callback) {
        // A null callback is swapped for FolderCallback.DEFAULT so later calls need no null
        // checks.
        if (callback == null){
            callback = FolderCallback.DEFAULT;
        }
        if (!TextUtils.isEmpty(folderName)) {
            final String trimmedName = folderName.trim().replace("\uffff", "");
            if (!TextUtils.isEmpty(trimmedName)) {
                final FolderCallback finalCallback = callback;
                CursorCallback cursorCallback = new CursorCallback() {
                    @Override
                    public boolean onQueryComplete(Cursor cursor) {
                        if (!isNameUnique(cursor, trimmedName)) {
                            finalCallback.onError(R.string.folder_name_exist_reinput);
                            return false;
                        }
                        // At most 104 folders can exist
                        else if (cursor== null || cursor.getCount() < 104) {
                            // Reached only for a new name with fewer than 104 live folders, a null
                            // cursor counting as zero; 103 existing folders allow the insert, 104
                            // give the too-many error.
                            ContentValues values = new ContentValues();
                            values.put("title", trimmedName);
                            values.put("count", 0);
                            values.put("preset", 0);
                            values.put("create_time", System.currentTimeMillis());
                            values.put("modify_time", System.currentTimeMillis());
                            UriCallback uriCallback = new UriCallback() {
                                @Override
                                public void onInsertComplete(Uri uri) {
                                    Bundle data = new Bundle();
                                    // The new row id is the last path segment of the inserted URI.
                                    data.putString("_id",uri.getLastPathSegment());
                                    data.putString("title",trimmedName);
                                    finalCallback.onSuccess(data);
                                }
                            };
                            dataSource.insert(NotesProvider.notesFoldersUri,values, uriCallback );

                        } else {
                            finalCallback.onError(R.string.create_notes_fail_too_many);
                        }
                        return false;
                    }};
                // Only rows whose deleted flag is not 1 are fetched, so soft-deleted folders
                // neither block a name nor count toward the limit; the return skips the empty-name
                // error.
                this.dataSource.queryCursorAsync(NotesProvider.notesFoldersUri, new String[]{"title"}, "deleted != 1", null, null, cursorCallback);
                return;
            }
        }
        callback.onError(R.string.folder_name_null_reinput);
    }

    @Override
    public void renameFolder(final int folderId, final String name, FolderCallback callback) {
        if (callback == null) {
            callback = FolderCallback.DEFAULT;
        }
        // Rejects null, empty and whitespace-only names, yet the untrimmed name is what gets
        // checked and passed to renameNote.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            callback.onError(R.string.folder_name_null_reinput);
        } else {
            final FolderCallback finalCallback = callback;
            this.dataSource.queryFoldersByTitleAsync(name, new CursorCallback() {
                @Override
                public boolean onQueryComplete(Cursor cursor) {
                    // Success is reported whatever result renameNote passes back.
                    if (isNameUnique(cursor, name)) {
                        NotesFolderManager.this.dataSource.renameNote(folderId, name, new CompletionCallback(){
                                    @Override
                                    public void onComplete(int result) {
                                        finalCallback.onSuccess(null);
                                    }
                                }
                        );
                    } else {
                        finalCallback.onError(R.string.folder_name_exist_reinput);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void deleteFolders(List<FolderItem> folderList, final boolean deleteChildren,
            final FolderCallback callback) {
        // A copy lets completions remove finished folders without touching the caller's list; an
        // empty list reports success at once and the loop never runs.
        final ArrayList<FolderItem> remaining = new ArrayList<>();
        remaining.addAll(folderList);
        if (remaining.size() <= 0) {
            callback.onSuccess(null);
        }
        // Iterating downward leaves lower, unvisited indexes unchanged if a completion removes the
        // current entry before the loop moves on.
        for (int i = remaining.size() - 1 ; i>=0 ; i--) {
            final FolderItem folder = remaining.get(i);
            CompletionCallback completion = new CompletionCallback() {
                @Override
                public void onComplete(int result) {
                    // When the last pending folder is removed, success is reported once with no
                    // data.
                    remaining.remove(folder);
                    if (remaining.size() <= 0) {
                        callback.onSuccess(null);
                    }
                }
            };
            if (folder.getNoteCount() == 0) {
                dataSource.softDeleteById(folder.getFolderId(),completion);
            }
            else {
                dataSource.queryFolderNotesAsync(folder.getFolderId(), new CursorCallback(){
                    @Override
                    public boolean onQueryComplete(Cursor cursor) {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                                // Notes are soft-deleted or moved to folder id 1 with null
                                // callbacks, so the folder's deletion does not wait for them.
                                if (deleteChildren ){
                                    NotesFolderManager.this.dataSource.softDeleteNote(id, null);
                                } else {
                                    NotesFolderManager.this.dataSource.moveNoteToFolder(id, 1, null);
                                }
                            } while (cursor.moveToNext());
                        }
                        dataSource.softDeleteById(folder.getFolderId(), completion);
                        return false;
                    }
                });
            }
        }
    }
}
