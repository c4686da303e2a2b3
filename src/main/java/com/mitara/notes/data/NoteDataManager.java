/*
 * Reads and writes notes and note folders through the app's content provider, pairing synchronous
 * cursor queries with callback-based queries, updates, inserts, deletes and batches that are all
 * handed to one NotesDataManager. Note-list reads share one filter builder keyed by an integer
 * position and one sort-order builder, so list, search and default queries agree on which rows
 * appear and in what order. Synchronous reads pass through a hook dispatcher that may return its
 * own cursor before the ContentResolver is asked. Most writes set dirty to 1, and a shared
 * runnable removes notes whose detail is empty.
 */
package com.mitara.notes.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import com.mitara.notes.utils.NotesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.NoteLog;
import unnamed.NoteOrderUpdater;
import unnamed.NoteUpdateHelper;
import unnamed.NotesFileSchema;
import unnamed.NotesFolderSchema;
import unnamed.NotesLog;
import unnamed.SelectionBuilder;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.WhereClausesKt;

public class NoteDataManager {
    private Context context;
    /**
     * Performs every callback-based query, insert, update, delete, batch and runnable post of this
     * class, and is built from the same context.
     */
    private NotesDataManager noteWriter;
    /**
     * Static, so it is created once with the context of the first instance that calls
     * cleanEmptyNotes and is reused by all later instances; that context is held only weakly.
     */
    private static EmptyNoteDeleter emptyNoteDeleter;

    public NoteDataManager(Context context) {
        this.context = context;
        this.noteWriter = new NotesDataManager(context);
    }

    // The query hook may answer the call itself; otherwise the resolver is queried.
    private static Cursor queryResolver(ContentResolver resolver, Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder) {
        FlaggedValue ok = (new HeliosHookDispatcher()).dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver, new Object[] { uri, projection, where, whereArgs, sortOrder }, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (ok.isFlag()) {
            Cursor payload = (Cursor) ok.getValue();
            return payload;
        }
        return resolver.query(uri, projection, where, whereArgs, sortOrder);
    }

    /**
     * Builds the note-list filter for a list position. Deleted rows are always excluded, position
     * 2 keeps only favorites, position 4 keeps only rows with a positive call_timestamp, and
     * position 3 selects folder_type 3 while every other position excludes it. Positions of 100 or
     * more also match notefolderid to the position. For example, 150 yields deleted !=1,
     * folder_type != 3 and notefolderid = 150, while 1 yields only the first two clauses.
     */
    private static SelectionBuilder buildBaseSelection(int position) {
        SelectionBuilder selection = new SelectionBuilder();
        selection.where("deleted !=1");
        boolean deletedFlag = position == 2;
        if (!deletedFlag) {
            if (position == 4) {
                selection.where("call_timestamp >0 ");
            }
        } else {
            selection.where("favorite =1 ");
        }
        if (position == 3) {
            selection.where("folder_type = 3");
        } else {
            selection.where("folder_type != 3");
        }
        if (position >= 100) {
            selection.where("notefolderid = " + position);
        }
        return selection;
    }

    /**
     * Adds a text search to the base filter. The three column names go to createSearchSelection,
     * and three identical arguments follow in the same order, so the term abc supplies %abc% once
     * for each of detail, call_search_number and call_search_name.
     */
    private static SelectionBuilder buildSearchSelection(String searchTerm, int position) {
        SelectionBuilder selection = buildBaseSelection(position);
        String searchSelection = NotesUtil.createSearchSelection("detail", "call_search_number", "call_search_name");
        String[] args = new String[] { "%" + searchTerm + "%", "%" + searchTerm + "%", "%" + searchTerm + "%" };
        selection.where(searchSelection, args);
        return selection;
    }

    /**
     * Takes a full selection string, not a bare id, and applies it to notesFileUri. It clears
     * conflict_id and from_device, sets dirty and stamps modify_time with the current time.
     */
    private void resetNoteSync(String noteId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("conflict_id", "");
        contentValues.put("from_device", "");
        contentValues.put("dirty", 1);
        contentValues.put("modify_time", System.currentTimeMillis());
        updateNote(NotesProvider.notesFileUri, contentValues, noteId, null, null);
    }

    /**
     * Same hook-then-resolver path as queryResolver; restoreNote uses it for its note and folder
     * lookups.
     */
    private static Cursor queryNotesInternal(ContentResolver resolver, Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder) {
        FlaggedValue ok = (new HeliosHookDispatcher()).dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver, new Object[] { uri, projection, where, whereArgs, sortOrder }, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (ok.isFlag()) {
            Cursor payload = (Cursor) ok.getValue();
            return payload;
        }
        return resolver.query(uri, projection, where, whereArgs, sortOrder);
    }

    private static Cursor queryNotesFallback(ContentResolver resolver, Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder) {
        FlaggedValue ok = (new HeliosHookDispatcher()).dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver, new Object[] { uri, projection, where, whereArgs, sortOrder }, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (ok.isFlag()) {
            Cursor payload = (Cursor) ok.getValue();
            return payload;
        }
        return resolver.query(uri, projection, where, whereArgs, sortOrder);
    }

    /**
     * Reads the current folder from NotesUtil, not from the cursor, to decide whether
     * original-position ordering applies. NoteOrderUpdater then turns the move from fromPosition
     * to toPosition into provider operations, which go to noteWriter as one batch.
     */
    private void moveNoteInFolder(Cursor cursor, int fromPosition, int toPosition, boolean an) {
        int currentFolderId = NotesUtil.getCurrentFolderId().getId();
        boolean lockedIsOriginal = NotesUtil.isOriginalPosFolder(currentFolderId);
        ArrayList<ContentProviderOperation> operations = NoteOrderUpdater.buildPositionUpdates(cursor, fromPosition, toPosition, lockedIsOriginal);
        applyBatch(operations);
    }

    /**
     * Builds the ORDER BY for note lists. Pinned rows come first through top DESC, and the most
     * recently pinned lead through mark_top_time DESC; a position column and a time column follow,
     * both in the configured direction. Direction is DESC only for the DESC and CREATE_TIME_DESC
     * settings. Both CREATE_TIME settings sort by create_time, and any other value sorts by
     * modify_time.
     */
    private static String buildSortOrder(int position) {
        String listSort = NotesUtil.getDefaultNoteListSort();
        String direction = "ASC";
        if (listSort.equals("DESC") || listSort.equals("CREATE_TIME_DESC")) {
            direction = "DESC";
        }

        boolean useCreateTimeSort = listSort.equals("CREATE_TIME_ASC");
        boolean createTimeDesc = listSort.equals("CREATE_TIME_DESC");
        boolean defaultFolder = NotesUtil.isOriginalPosFolder(position);
        useCreateTimeSort = useCreateTimeSort || createTimeDesc;

        // Original-position folders order by pos or create_time_pos, and other folders by their
        // per-folder position columns. For CREATE_TIME_DESC in a folder that is not
        // original-position, the result is top DESC, mark_top_time DESC, position_in_folder_ct
        // DESC, create_time DESC.
        if (defaultFolder) {
            if (useCreateTimeSort) {
                return String.format("%s DESC, %s DESC, %s " + direction + ", %s " + direction, "top", "mark_top_time", "create_time_pos", "create_time");
            }
            return String.format("%s DESC, %s DESC, %s " + direction + ", %s " + direction, "top", "mark_top_time", "pos", "modify_time");
        }

        if (useCreateTimeSort) {
            return String.format("%s DESC, %s DESC, %s " + direction + ", %s " + direction, "top", "mark_top_time", "position_in_folder_ct", "create_time");
        }
        return String.format("%s DESC, %s DESC, %s " + direction + ", %s " + direction, "top", "mark_top_time", "position_in_folder", "modify_time");
    }

    /**
     * Queries notesFoldersUri through noteWriter with the caller's clause plus deleted!=1. When
     * the folder-list sort is TIME, rows order by position and then modify_time, both descending.
     * Otherwise preset rows come first, then titles in localized ascending order.
     */
    private void queryNotesSorted(String where, String[] whereArgs, NotesDataManager.QueryCallback callback) {
        String sortOrder = "TIME".equals(NotesUtil.getDefaultFolderListSort())
                ? String.format("%s DESC, %s DESC", "position", "modify_time")
                : String.format("%s DESC, %s COLLATE LOCALIZED ASC", "preset", "title");

        SelectionBuilder selectionBuilder = new SelectionBuilder();
        selectionBuilder.where(where, whereArgs);
        selectionBuilder.where("deleted!=1");

        queryAsyncWithProjection(NotesProvider.notesFoldersUri,
                NotesFolderSchema.getNotesFoldersColumns(),
                selectionBuilder.getSelection(),
                selectionBuilder.getSelectionArgs(),
                sortOrder,
                callback);
    }

    private void queryWithListener(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
            final NotesDataManager.QueryCallback callback) {
        queryAsyncWithProjection(uri, projection, selection, selectionArgs, sortOrder, callback);
    }

    private static Cursor queryNoteListWithContext(Context context, int position, boolean includeDeleted) {
        SelectionBuilder selectionBuilder = buildBaseSelection(position);
        // When the flag is true, a clause requiring non-empty detail is added; when false, where
        // receives null. Every caller in this class passes false.
        String extraWhere = includeDeleted ? "detail != \"\"": null;
        selectionBuilder.where(extraWhere);
        String sortOrder = buildSortOrder(position);
        return queryByContext(context, NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersColumns(),
                selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs(), sortOrder);
    }

    private Cursor queryNoteList(int position, boolean includeDeleted) {
        return queryNoteListWithContext(context, position, includeDeleted);
    }

    /**
     * Callback twin of queryNoteListWithContext, with the same filter and sort, delivered to the
     * callback through noteWriter.
     */
    private void queryNoteListAsync(int position, boolean includeDeleted, NotesDataManager.QueryCallback callback) {
        SelectionBuilder selectionBuilder = buildBaseSelection(position);
        String extraWhere = includeDeleted ? "detail != \"\"": null;
        selectionBuilder.where(extraWhere);
        String sortOrder = buildSortOrder(position);
        queryWithListener(NotesProvider.notesFileUri,
                NotesFileSchema.getNotesFoldersColumns(),
                selectionBuilder.getSelection(),
                selectionBuilder.getSelectionArgs(),
                sortOrder,
                callback);
    }

    private static Cursor queryByContext(Context context, Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder) {
        return queryResolver(context.getContentResolver(), uri, projection, where, whereArgs, sortOrder);
    }

    /**
     * Synchronous search over userSearchUri using the shared search filter and note sort. The
     * caller owns the returned cursor and must close it.
     */
    public static Cursor querySearchResults(Context context, String searchTerm, int position) {
        SelectionBuilder selectionBuilder = buildSearchSelection(searchTerm, position);
        String sortOrder = buildSortOrder(position);
        return queryByContext(context, NotesProvider.userSearchUri, NotesFileSchema.getNotesFoldersColumns(),
                selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs(), sortOrder);
    }

    /**
     * Deletes every note row whose detail is the empty string and logs how many were removed. It
     * does nothing once its weakly held context has been collected.
     */
    static class EmptyNoteDeleter implements Runnable {
        private WeakReference<Context> contextRef;

        EmptyNoteDeleter(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            if (contextRef.get() != null) {
                int deletedCount = contextRef.get().getContentResolver().delete(NotesProvider.notesFileUri, "detail = \"\"", null);
                NotesLog.logVerbose("delete empty note, count=" + deletedCount);
            }
        }
    }

    public void applyBatch(ArrayList<ContentProviderOperation> operations) {
        noteWriter.applyBatch(operations);
    }

    /**
     * Posts the empty-note cleanup instead of running it on the calling thread.
     */
    public void scheduleEmptyNoteCleanup() {
        cleanEmptyNotes(false);
    }

    /**
     * Ids below 1 are ignored; otherwise the row with that _id gets its sync fields reset.
     */
    public void resetNoteById(long noteId) {
        if (noteId < 1) {
            return;
        }
        String noteIdWhere = "_id = " + noteId;
        resetNoteSync(noteIdWhere);
    }

    /**
     * Any earlier pending post of the shared deleter is removed first. The deleter then either
     * runs at once on the calling thread (true) or is posted again through noteWriter.
     */
    public void cleanEmptyNotes(boolean runInForeground) {
        if (emptyNoteDeleter == null) {
            emptyNoteDeleter = new EmptyNoteDeleter(context);
        }
        noteWriter.removeRunnable(emptyNoteDeleter);
        if (runInForeground) {
            emptyNoteDeleter.run();
        } else {
            noteWriter.postRunnable(emptyNoteDeleter);
        }
    }

    /**
     * Soft-deletes every note whose folder_type is 3, the rows that position 3 lists, by setting
     * deleted and dirty. The rows stay in the table, and the deleted !=1 filters here then hide
     * them.
     */
    public void clearTrashFolder(NotesDataManager.UpdateCallback callback) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        values.put("dirty", 1);
        updateNote(NotesProvider.notesFileUri, values, "folder_type = 3", null, callback);
    }

    /**
     * Issues a delete through noteWriter; the callback receives the result.
     */
    public void queryAsync(Uri uri, String where, String[] whereArgs, NotesDataManager.DeleteCallback callback) {
        noteWriter.delete(uri, where, whereArgs, callback);
    }

    /**
     * Sets deleted and edit_time on the notesFileUri row without setting dirty, unlike
     * markNoteDeletedById and clearTrashFolder.
     */
    public void markNoteDeleted(long noteId, NotesDataManager.UpdateCallback callback) {
        ContentValues values = new ContentValues(1);
        values.put("deleted", 1);
        values.put("edit_time", System.currentTimeMillis());
        updateNoteById(noteId, values, callback);
    }

    /**
     * Marks a row of notesFoldersUri, not notesFileUri, as deleted and dirty.
     */
    public void markNoteDeletedById(int noteId, NotesDataManager.UpdateCallback callback) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        values.put("dirty", 1);
        String selection = "_id =" + noteId;
        updateNote(NotesProvider.notesFoldersUri, values, selection, null, callback);
    }

    public void moveCursorItem(Cursor cursor, int fromPosition, int toPosition) {
        moveNoteInFolder(cursor, fromPosition, toPosition, false);
    }

    /**
     * Inserts through noteWriter; the callback receives the outcome.
     */
    public void updateUri(Uri uri, ContentValues values, NotesDataManager.InsertCallback callback) {
        noteWriter.insert(uri, values, callback);
    }

    /**
     * Inserts synchronously, straight on the ContentResolver, bypassing both noteWriter and the
     * query hook, and returns the resolver's Uri for the new row.
     */
    public Uri insertNote(Uri uri, ContentValues values) {
        return context.getContentResolver().insert(uri, values);
    }

    /**
     * Reads one row of notesFoldersUri by bound _id, skipping rows marked deleted.
     */
    @WorkerThread
    public Cursor queryNoteById(int noteId) {
        SelectionBuilder builder = new SelectionBuilder();
        builder.where("_id = ?", String.valueOf(noteId))
               .where("deleted!=1");
        return queryResolverUri(NotesProvider.notesFoldersUri, NotesFolderSchema.getNotesFoldersColumns(),
                builder.getSelection(), builder.getSelectionArgs(), null);
    }

    /**
     * Moves a note into folder_type 3, the group that position 3 lists and clearTrashFolder
     * removes. It clears favorite and top and places the note after the largest position in that
     * group: for a largest position of 7, both position_in_folder and position_in_folder_ct become
     * 8.
     */
    public void moveNoteToDefaultFolder(long noteId, NotesDataManager.UpdateCallback callback) {
        ContentValues values = new ContentValues();
        values.put("dirty", 1);
        values.put("folder_type", 3);
        values.put("favorite", 0);
        values.put("top", 0);
        values.put("edit_time", System.currentTimeMillis());
        int maxPos = NoteUpdateHelper.getMaxPositionInFolder(context, 3) + 1;
        values.put("position_in_folder", maxPos);
        values.put("position_in_folder_ct", maxPos);
        updateNoteById(noteId, values, callback);
    }

    /**
     * Negative folder ids are ignored, and 3 is routed to moveNoteToDefaultFolder. Otherwise
     * folder_type is reset to 0, and notefolderid becomes 1 for any original-position folder or
     * the id itself for other folders. Folder 2 also sets favorite to 1.
     */
    public void moveNoteToFolderId(long noteId, int folderId, NotesDataManager.UpdateCallback callback) {
        if (folderId < 0) {
            return;
        }
        if (folderId == 3) {
            moveNoteToDefaultFolder(noteId, callback);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("dirty", 1);
        values.put("folder_type", 0);
        int normalizedFolderId = NotesUtil.isOriginalPosFolder(folderId) ? 1 : folderId;
        values.put("notefolderid", normalizedFolderId);
        boolean favoritesFolder = folderId == 2;

        if (favoritesFolder) {
            values.put("favorite", 1);
        }

        // Only folders with their own ordering get end positions, each computed from its own
        // maximum: maxima of 7 and 4 give position_in_folder 8 and position_in_folder_ct 5.
        if (!NotesUtil.isOriginalPosFolder(folderId)) {
            Pair<Integer, Integer> positions = NoteUpdateHelper.getMaxPositionsInFolder(context, folderId);
            int maxFolderPos = positions.first + 1;
            values.put("position_in_folder", maxFolderPos);
            int maxCreateTimePos = positions.second + 1;
            values.put("position_in_folder_ct", maxCreateTimePos);
        }
        updateNoteById(noteId, values, callback);
    }

    public void queryAsyncWithProjection(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, NotesDataManager.QueryCallback callback) {
        noteWriter.query(uri, projection, selection, selectionArgs, sortOrder, callback);
    }

    /**
     * Reads one id through queryNotesSorted, so the read hits notesFoldersUri and also filters out
     * deleted rows.
     */
    public void queryNoteAsync(int noteId, NotesDataManager.QueryCallback callback) {
        String where = "_id=" + noteId;
        queryNotesSorted(where, null, callback);
    }

    /**
     * Uses the filter that whereSourceIdsNotDeleted builds over the given strings, read from
     * notesFoldersUri with its standard columns.
     */
    @WorkerThread
    public Cursor queryNotesByIds(List<String> list) {
        SelectionBuilder builder = WhereClausesKt.whereSourceIdsNotDeleted(list);
        return queryResolverUri(NotesProvider.notesFoldersUri, NotesFolderSchema.getNotesFoldersColumns(),
                builder.getSelection(), builder.getSelectionArgs(), null);
    }

    /**
     * Matches the title anywhere by wrapping it in %, bound as an argument rather than
     * concatenated into the SQL.
     */
    public void queryNotesByTitle(String title, NotesDataManager.QueryCallback callback) {
        String where = "title like ?";
        queryNotesSorted(where, new String[]{"%" + title + "%"}, callback);
    }

    /**
     * Passes a null clause, leaving deleted!=1 as the only explicit filter that queryNotesSorted
     * adds.
     */
    public void queryAllNotes(NotesDataManager.QueryCallback callback) {
        queryNotesSorted(null, null, callback);
    }

    /**
     * Synchronous counterpart of queryNotesSorted with no caller filter; the sort follows the same
     * TIME or preset-and-title rule.
     */
    @WorkerThread
    public Cursor queryAllFolders() {
        String sortOrder = "TIME".equals(NotesUtil.getDefaultFolderListSort())
                ? String.format("%s DESC, %s DESC", "position", "modify_time")
                : String.format("%s DESC, %s COLLATE LOCALIZED ASC", "preset", "title");

        SelectionBuilder builder = new SelectionBuilder();
        builder.where("deleted!=1");
        return queryResolverUri(NotesProvider.notesFoldersUri, NotesFolderSchema.getNotesFoldersColumns(),
                builder.getSelection(), builder.getSelectionArgs(), sortOrder);
    }

    /**
     * Returns the sync column set rather than the display columns.
     */
    @WorkerThread
    public Cursor queryNotesByLongIds(List<Long> list) {
        SelectionBuilder builder = WhereClausesKt.whereIds(list);
        return queryResolverUri(NotesProvider.notesFoldersUri, NotesFolderSchema.getNotesFoldersSyncColumns(),
                builder.getSelection(), builder.getSelectionArgs(), null);
    }

    /**
     * Returns the sync column set rather than the display columns, filtered by whereSourceIds.
     */
    @WorkerThread
    public Cursor queryNotesByNames(List<String> names) {
        SelectionBuilder builder = WhereClausesKt.whereSourceIds(names);
        return queryResolverUri(NotesProvider.notesFoldersUri, NotesFolderSchema.getNotesFoldersSyncColumns(),
                builder.getSelection(), builder.getSelectionArgs(), null);
    }

    /**
     * Position 1 triggers none of the special cases in buildBaseSelection, so this lists every
     * non-deleted row outside folder_type 3, sorted by position 1's rule.
     */
    @WorkerThread
    public Cursor queryDefaultNotes() {
        SelectionBuilder builder = buildBaseSelection(1);
        String sortOrder = buildSortOrder(1);
        return queryResolverUri(NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersColumns(),
                builder.getSelection(), builder.getSelectionArgs(), sortOrder);
    }

    /**
     * Returns null for a null or empty list instead of querying, so callers must check for null.
     */
    @WorkerThread
    public Cursor queryDefaultFoldersByNames(List<String> list) {
        if (list != null && !list.isEmpty()) {
            SelectionBuilder builder = WhereClausesKt.whereSourceIdsAsStrings(list);
            return queryResolverUri(NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersSyncColumns(),
                    builder.getSelection(), builder.getSelectionArgs(), null);
        }
        return null;
    }

    /**
     * Reads by id on notesFileUri with no deleted filter, so soft-deleted notes are still returned
     * to the callback.
     */
    public void queryNoteByIdAsync(long noteId, final NotesDataManager.QueryCallback callback) {
        String selection = "_id=" + noteId;
        queryWithListener(NotesProvider.notesFileUri,
                NotesFileSchema.getNotesFoldersColumns(),
                selection,
                null,
                null,
                callback);
    }

    /**
     * The id is bound as a single argument, and no deleted filter applies, so deleted rows are
     * found too.
     */
    @WorkerThread
    public Cursor queryNoteByIdSync(long noteId) {
        String[] noteIdArgs = new String[]{String.valueOf(noteId)};
        SelectionBuilder builder = new SelectionBuilder();
        builder.where("_id = ?", noteIdArgs);
        return queryResolverUri(NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersColumns(),
                "_id = ?", noteIdArgs, null);
    }

    @WorkerThread
    public Cursor queryNotesByIdList(List<Long> list) {
        SelectionBuilder builder = WhereClausesKt.whereIdsAsStrings(list);
        return queryResolverUri(NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersSyncColumns(),
                builder.getSelection(), builder.getSelectionArgs(), null);
    }

    /**
     * Synchronous folder list without the non-empty detail clause.
     */
    public Cursor queryNoteListByFolder(int folderType) {
        return queryNoteList(folderType, false);
    }

    public void queryNoteListByFolderAsync(int folderType, NotesDataManager.QueryCallback callback) {
        queryNoteListAsync(folderType, false, callback);
    }

    /**
     * Takes a note out of folder_type 3 by setting 0, marks it dirty and stamps edit_time. It then
     * checks whether the note's notefolderid still names a row in notesFoldersUri. If that lookup
     * cursor is null or empty, the note falls back to folder 1: a note in folder 120 with no such
     * folder row moves to 1. Non-original-position folders then get both position columns set to
     * the folder's maximum plus one.
     */
    public void restoreNote(long noteId, NotesDataManager.UpdateCallback callback) {
        ContentValues values = new ContentValues();
        values.put("dirty", 1);
        values.put("folder_type", 0);
        values.put("edit_time", System.currentTimeMillis());
        Cursor cursor = queryNotesInternal(context.getContentResolver(), NotesProvider.notesFileUri,
                new String[]{"notefolderid"}, "_id=" + noteId, null, null);
        // If the note itself is not found, only the three base values are written.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int noteFolderId = cursor.getInt(cursor.getColumnIndex("notefolderid"));
                Cursor folderCursor = queryNotesInternal(context.getContentResolver(),
                        NotesProvider.notesFoldersUri, new String[]{"_id"}, "_id=" + noteFolderId, null, null);
                // The folder check counts matching rows only and does not look at their deleted
                // flag.
                if (folderCursor == null || folderCursor.getCount() <= 0) {
                    values.put("notefolderid", 1);
                    noteFolderId = 1;
                }
                if (folderCursor != null) {
                    folderCursor.close();
                }
                if (!NotesUtil.isOriginalPosFolder(noteFolderId)) {
                    int maxPos = NoteUpdateHelper.getMaxPositionInFolder(context, noteFolderId) + 1;
                    values.put("position_in_folder", maxPos);
                    values.put("position_in_folder_ct", maxPos);
                }
            }
            cursor.close();
        }
        updateNoteById(noteId, values, callback);
    }

    /**
     * Synchronous query through the hook and then the resolver; the caller must close the cursor.
     */
    public Cursor queryResolverUri(Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder) {
        return queryNotesFallback(context.getContentResolver(), uri, projection, where, whereArgs, sortOrder);
    }

    /**
     * Renames a row in notesFoldersUri, marking it dirty with a fresh modify_time.
     */
    public void updateNoteTitle(int noteId, String title, NotesDataManager.UpdateCallback callback) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("dirty", 1);
        values.put("modify_time", System.currentTimeMillis());
        String selection = "_id =" + noteId;
        updateNote(NotesProvider.notesFoldersUri, values, selection, null, callback);
    }

    public void setNoteFavorite(boolean setFavorite, long noteId, NotesDataManager.UpdateCallback callback) {
        ContentValues values = new ContentValues(2);
        values.put("dirty", 1);
        int favoriteValue = setFavorite ? 1 : 0;
        values.put("favorite", favoriteValue);
        values.put("edit_time", System.currentTimeMillis());
        updateNoteById(noteId, values, callback);
    }

    /**
     * Pinning stores the current time in mark_top_time, and unpinning stores 0. This feeds the top
     * DESC, mark_top_time DESC prefix of buildSortOrder, so the latest pinned note is listed
     * first.
     */
    public void setNoteTop(boolean setTop, long noteId, NotesDataManager.UpdateCallback callback) {
        ContentValues values = new ContentValues(3);
        values.put("dirty", 1);
        int topValue = setTop ? 1 : 0;
        values.put("top", topValue);
        long markTopTime = setTop ? System.currentTimeMillis() : 0;
        values.put("mark_top_time", markTopTime);
        updateNoteById(noteId, values, callback);
    }

    public void updateNote(Uri uri, ContentValues values, String selection, String[] selectionArgs,
            NotesDataManager.UpdateCallback callback) {
        noteWriter.update(uri, values, selection, selectionArgs, callback);
    }

    /**
     * All per-note updates funnel through here. The id is concatenated into _id=N against
     * notesFileUri with no bound arguments, then handed to noteWriter with the callback.
     */
    public void updateNoteById(long noteId, ContentValues values, NotesDataManager.UpdateCallback callback) {
        NoteLog.logDebug("updateNoteByIdAsync");
        String selection = "_id=" + noteId;
        updateNote(NotesProvider.notesFileUri, values, selection, null, callback);
    }

    /**
     * Callback version of querySearchResults, with the same userSearchUri, filter and sort.
     */
    public void queryNoteSearchAsync(String searchTerm, int position, NotesDataManager.QueryCallback callback) {
        SelectionBuilder selectionBuilder = buildSearchSelection(searchTerm, position);
        String sortOrder = buildSortOrder(position);
        queryWithListener(NotesProvider.userSearchUri,
                NotesFileSchema.getNotesFoldersColumns(),
                selectionBuilder.getSelection(),
                selectionBuilder.getSelectionArgs(),
                sortOrder,
                callback);
    }
}
