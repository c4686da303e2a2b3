/*
 * Reads and writes note and folder rows through NotesProvider's content URIs. buildFilter,
 * buildSearchFilter and buildOrderBy assemble the WHERE clauses and sort orders. These go either
 * to blocking queries, which first let a HeliosHookDispatcher pre-invoke check supply the cursor
 * before falling back to ContentResolver.query, or to NoteAsyncHelper for callback-based queries,
 * updates, inserts and batches. Most write helpers set dirty, stamp a time and funnel into
 * updateNoteRaw, usually by note _id through updateNoteByIdAsync. One static EmptyNoteCleaner,
 * shared by every instance, hard-deletes notes whose detail is empty, either inline or posted
 * through the async helper.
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

import com.mitara.notes.data.NoteAsyncHelper.CompletionCallback;
import com.mitara.notes.data.NoteAsyncHelper.CursorCallback;
import com.mitara.notes.data.NoteAsyncHelper.QueryCallback;
import com.mitara.notes.data.NoteAsyncHelper.UpdateCallback;
import com.mitara.notes.data.NoteAsyncHelper.UriCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.OptionItem;
import unnamed.NotesFileSchema;
import unnamed.NoteUpdateHelper;
import unnamed.NotePositionUpdater;
import unnamed.NotesFoldersSchema;
import unnamed.NoteUtils;
import unnamed.HeliosHookDispatcher;
import unnamed.SelectionBuilder;
import unnamed.SourceIdQueryKt;
import unnamed.NotesTraceLog;
import unnamed.NotesLog;
import unnamed.FlaggedValue;

public class NoteDataManager2 {
    private Context context;
    private NoteAsyncHelper asyncHelper;
    /**
     * Created lazily on the first emptyNoteCleanup and then shared by all instances, so it keeps a
     * weak reference to the context of whichever instance created it.
     */
    private static EmptyNoteCleaner emptyNoteCleaner;

    public NoteDataManager2(Context context) {
        this.context = context;
        asyncHelper = new NoteAsyncHelper(context);
    }

    // Lets the hook framework intercept the query; falls back to the resolver otherwise.
    private static Cursor queryResolver(ContentResolver resolver,
            Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The dispatcher receives the receiver, arguments, return type and method descriptor of
        // the query; when the returned FlaggedValue is flagged, its value is used as the cursor
        // and the resolver is never called.
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(240004,                 "android/content/ContentResolver"
                , "query"
                , resolver
                , new Object[] { uri, projection, selection,                              selectionArgs,                      sortOrder}
                ,   "android.database.Cursor"
                , new OptionItem(false,                                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        } else {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    /**
     * Every filter excludes soft-deleted rows. Id 2 adds favorite, id 4 adds call_timestamp > 0,
     * id 3 selects folder_type 3 while every other id excludes it, and ids of 100 or more also
     * match notefolderid. Example: 150 gives deleted !=1, folder_type != 3, notefolderid = 150; 2
     * gives deleted !=1, favorite =1, folder_type != 3.
     */
    private static SelectionBuilder buildFilter(int folderId) {
        SelectionBuilder selection = new SelectionBuilder();
        selection.where("deleted !=1");
        if (folderId == 2) {
            selection.where("favorite =1 ");
        } else if (folderId == 4) {
            selection.where("call_timestamp >0 ");
        }
        if (folderId == 3) {
            selection.where("folder_type = 3");
        } else {
            selection.where("folder_type != 3");
        }
        if (folderId >= 100) {
            selection.where("notefolderid = " + folderId);
        }
        return selection;
    }

    /**
     * Starts from buildFilter so a search stays inside the folder, then binds the same %keyword%
     * pattern three times, one for each of the three columns handed to
     * NoteUtils.buildSearchWhereClause.
     */
    private static SelectionBuilder buildSearchFilter(String keyword,
                int folderId) {
        SelectionBuilder selection = buildFilter(folderId);
        String whereClause = NoteUtils.buildSearchWhereClause("detail",
                "call_search_number", "call_search_name");
        String pattern = '%' + keyword + '%';
        selection.where(whereClause, pattern, pattern, pattern);
        return selection;
    }

    /**
     * Clears conflict_id and from_device, sets dirty and refreshes modify_time on every notes row
     * matching where; it runs asynchronously with no callback, so the caller is not told when it
     * finishes.
     */
    private void resetSyncState(String where) {
        ContentValues values = new ContentValues();
        values.put("conflict_id",    "");
        values.put("from_device",    "");
        values.put("dirty",            1);
        values.put("modify_time",        Long.valueOf(System.currentTimeMillis()));
        updateNoteRaw(NotesProvider.notesFileUri, values,    where, null, null);
    }

    private static Cursor queryResolverCopy(ContentResolver resolver, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Same hook-then-resolver sequence as queryResolver; a flagged result short-circuits the
        // real query.
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(240004,                 "android/content/ContentResolver"
                , "query"
                , resolver
                , new Object[] { uri, projection, selection,                              selectionArgs,                      sortOrder}
                ,   "android.database.Cursor"
                , new OptionItem(false,                                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    private static Cursor queryResolverCopy2(ContentResolver resolver, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Same hook-then-resolver sequence again; this one backs queryUri and so every blocking
        // query issued through it.
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(240004,                 "android/content/ContentResolver"
                , "query"
                , resolver
                , new Object[] { uri, projection, selection,                              selectionArgs,                      sortOrder}
                ,   "android.database.Cursor"
                , new OptionItem(false,                                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }


    /**
     * NotePositionUpdater turns the cursor, the from/to positions and whether the current folder
     * is a visible folder type into provider operations, which then run together as one batch.
     */
    private void applyPositionUpdates(Cursor cursor, int from, int to, boolean unusedFlag) {
        boolean systemFolder = NoteUtils.isVisibleFolderType(
                NoteUtils.getCurrentFolder().getId());
        ArrayList operations = NotePositionUpdater.buildPositionUpdates(cursor, from, to,
                systemFolder);
        applyBatch(operations);
    }


    /**
     * Pinned notes always lead (top, then mark_top_time, both DESC); the user's sort then picks
     * the column pair and direction. Visible folder types use create_time_pos or pos, other
     * folders use position_in_folder_ct or position_in_folder. Example: "CREATE_TIME_ASC" for a
     * non-visible folder gives top DESC, mark_top_time DESC, position_in_folder_ct ASC,
     * create_time ASC.
     */
    private static String buildOrderBy(int folderId) {
        String sort = NoteUtils.getNoteListSort();
        String direction = "DESC";
        // Only the exact values "DESC" and "CREATE_TIME_DESC" give descending order; any other
        // value gives ASC.
        boolean descending = !sort.equals(direction)
            ? !sort.equals("CREATE_TIME_DESC") ? false : true
            : true;
        if (!descending) {
            direction = "ASC";
        }
        // Only the two CREATE_TIME values select the create-time columns; every other value orders
        // by position and modify_time.
        boolean byCreateTime = !sort.equals("CREATE_TIME_ASC")
            ? !sort.equals("CREATE_TIME_DESC") ? false : true
            : true;
        if (!NoteUtils.isVisibleFolderType(folderId)) {
            String orderBy = byCreateTime
                ? String.format("%s DESC, %s DESC, %s " + direction + ", %s " + direction,
                    "top", "mark_top_time", "position_in_folder_ct",
                    "create_time")
                : String.format("%s DESC, %s DESC, %s " + direction + ", %s " + direction,
                    "top", "mark_top_time", "position_in_folder",
                    "modify_time");
            return orderBy;
        } else {
            String orderBy = byCreateTime
                ? String.format("%s DESC, %s DESC, %s " + direction + ", %s " + direction,
                    "top", "mark_top_time", "create_time_pos",
                    "create_time")
                : String.format("%s DESC, %s DESC, %s " + direction + ", %s " + direction,
                    "top", "mark_top_time", "pos",
                    "modify_time");
            return orderBy;
        }
    }

    /**
     * A "TIME" folder sort orders by position then modify_time, both descending; any other value
     * puts preset folders first and then titles in localized ascending order. Deleted folders are
     * excluded on top of the caller's clause, and queryAllFoldersAsync passes null for both the
     * clause and its arguments.
     */
    private void queryFoldersAsync(String where, String[] whereArgs,
            CursorCallback callback) {
        String orderBy;
        if ("TIME".equals(NoteUtils.getFolderListSort())) {
            orderBy = String.format("%s DESC, %s DESC", "position", "modify_time");
        } else {
            orderBy = String.format("%s DESC, %s COLLATE LOCALIZED ASC", "preset",
                "title");
        }
        SelectionBuilder selection = new SelectionBuilder();
        selection.where(where, whereArgs)
                .where("deleted!=1");
        queryCursorAsync(NotesProvider.notesFoldersUri,
            NotesFoldersSchema.getFoldersColumns(), selection.getSelection(),
            selection.getSelectionArgs(), orderBy, callback);
    }

    private void queryAsyncInternal(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, CursorCallback callback) {
        queryCursorAsync(uri, projection, selection, selectionArgs, sortOrder, callback);
    }

    /**
     * With nonEmptyOnly the filter also requires a non-empty detail; otherwise null is handed to
     * where. The public queryFolderNotes always passes false.
     */
    private static Cursor queryFolderNotes(Context context, int folderId, boolean nonEmptyOnly) {
        SelectionBuilder selection = buildFilter(folderId);
        String detailFilter = nonEmptyOnly
            ? "detail != \"\""
            : null;
        selection.where(detailFilter);
        String orderBy = buildOrderBy(folderId);
        return queryWithContext(context, NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersColumns(), selection.getSelection(),
                                selection.getSelectionArgs(), orderBy);
    }

    private Cursor queryFolderNotesCursor(int folderId, boolean nonEmptyOnly) {
        return queryFolderNotes(context, folderId, nonEmptyOnly);
    }

    /**
     * Asynchronous twin of queryFolderNotes: it builds the same filter and order, so a change to
     * one must be mirrored in the other.
     */
    private void queryFolderNotesAsync(int folderId, boolean nonEmptyOnly, CursorCallback callback) {
        SelectionBuilder selection = buildFilter(folderId);
        String detailFilter = nonEmptyOnly
            ? "detail != \"\""
            : null;
        selection.where(detailFilter);
        String orderBy = buildOrderBy(folderId);
        queryAsyncInternal(NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersColumns(),
                selection.getSelection(), selection.getSelectionArgs(), orderBy, callback);
    }

    private static Cursor queryWithContext(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return queryResolver(context.getContentResolver(), uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Runs on the calling thread against userSearchUri, with the same folder filter and sort as
     * the note list.
     */
    public static Cursor queryNotesSearch(Context context, String keyword,
            int folderId) {
        SelectionBuilder selection = buildSearchFilter(keyword, folderId);
        String orderBy = buildOrderBy(folderId);
        return queryWithContext(context, NotesProvider.userSearchUri, NotesFileSchema.getNotesFoldersColumns(), selection.getSelection(),
                                selection.getSelectionArgs(), orderBy);
    }

    /**
     * Hands the whole list to the async helper; operations built by applyPositionUpdates arrive
     * here.
     */
    public void applyBatch(ArrayList<ContentProviderOperation> operations) {
        asyncHelper.applyBatch(operations);
    }

    /**
     * Posts the empty-note cleanup rather than running it inline.
     */
    public void refresh() {
        emptyNoteCleanup(false);
    }

    /**
     * Ids below 1 are ignored, so no row is touched for 0 or negative ids.
     */
    public void resetSyncStateById(long noteId) {
        if (noteId < 1L) {
            return;
        }
        StringBuilder where = new StringBuilder();
        where.append("_id = ");
        where.append(noteId);
        resetSyncState(where.toString());
    }

    /**
     * Any pending post of the shared cleaner is removed first. Then it either runs its delete on
     * the calling thread or is posted again through the async helper.
     */
    public void emptyNoteCleanup(boolean immediately) {
        if (emptyNoteCleaner == null) {
            emptyNoteCleaner = new EmptyNoteCleaner(context);
        }
        asyncHelper.removeCallbacks(emptyNoteCleaner);
        if (immediately) {
            emptyNoteCleaner.run();
        } else {
            asyncHelper.post(emptyNoteCleaner);
        }
    }

    /**
     * Marks every note row with folder_type 3 as deleted and dirty in a single update on the notes
     * URI.
     */
    public void trashFolders(CompletionCallback callback) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        values.put("dirty", 1);
        updateNoteRaw(NotesProvider.notesFileUri, values, "folder_type = 3", null, callback);
    }

    public void queryAsync(Uri uri, String selection, String[] selectionArgs, QueryCallback callback) {
        asyncHelper.query(uri, selection, selectionArgs, callback);
    }

    public void insert(Uri uri, ContentValues values, UriCallback callback) {
        asyncHelper.insert(uri, values, callback);
    }

    /**
     * Sets deleted and edit_time on the note; unlike softDeleteById, it does not set dirty.
     */
    public void softDeleteNote(long noteId, CompletionCallback callback) {
        ContentValues values = new ContentValues(1);
        values.put("deleted", 1);
        values.put("edit_time", Long.valueOf(System.currentTimeMillis()));
        updateNoteByIdAsync(noteId, values, callback);
    }

    /**
     * Soft-deletes the row with this _id in the folders table, not in the notes table.
     */
    public void softDeleteById(int folderId, CompletionCallback callback) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        values.put("dirty", 1);
        updateNoteRaw(NotesProvider.notesFoldersUri, values, "_id =" + folderId, null, callback);
    }

    public void updatePositions(Cursor cursor, int from, int to) {
        applyPositionUpdates(cursor, from, to, false);
    }

    /**
     * Unlike updateNoteRaw, this passes no WHERE clause, so the URI alone picks the rows.
     */
    public void updateUri(Uri uri, ContentValues values, UpdateCallback callback) {
        asyncHelper.updateWithCallback(uri, values, callback);
    }

    /**
     * Inserts synchronously on the calling thread and returns the provider's URI, unlike the
     * callback-based insert.
     */
    public Uri insertUri(Uri uri, ContentValues values) {
        return context.getContentResolver().insert(uri, values);
    }

    /**
     * Reads one non-deleted row from the folders table, bound by argument, with no sort order; it
     * blocks the caller.
     */
    @WorkerThread
    public Cursor queryNoteById(int folderId) {
        SelectionBuilder selection = new SelectionBuilder();
        selection.where("_id = ?", String.valueOf(folderId)).where("deleted!=1");
        return queryUri(NotesProvider.notesFoldersUri, NotesFoldersSchema.getFoldersColumns(),
                selection.getSelection(), selection.getSelectionArgs(), null);
    }

    /**
     * Sets folder_type 3, clears favorite and top, and gives both position columns the same value:
     * one past NoteUpdateHelper's highest position for 3.
     */
    public void moveToSpecialFolder(long noteId, CompletionCallback callback) {
        ContentValues values = new ContentValues();
        values.put("dirty", 1);
        values.put("folder_type", 3);
        values.put("favorite", 0);
        values.put("top", 0);
        values.put("edit_time", Long.valueOf(System.currentTimeMillis()));
        int position = NoteUpdateHelper.getMaxPositionInFolder(context, 3) + 1;
        values.put("position_in_folder", Integer.valueOf(position));
        values.put("position_in_folder_ct", Integer.valueOf(position));
        updateNoteByIdAsync(noteId, values, callback);
    }

    /**
     * Negative ids are ignored and id 3 goes to moveToSpecialFolder. Otherwise folder_type resets
     * to 0, and a visible folder type is stored as notefolderid 1 instead of its own id. Example:
     * for a non-visible folder whose two maxima are (7, 9), position_in_folder becomes 8 and
     * position_in_folder_ct becomes 10.
     */
    public void moveNoteToFolder(long noteId, int folderId, CompletionCallback callback) {
        if (folderId < 0) {
            return;
        }
        if (folderId == 3) {
            moveToSpecialFolder(noteId, callback);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("dirty", 1);
        values.put("folder_type", 0);
        values.put("notefolderid", NoteUtils.isVisibleFolderType(folderId) ? 1 : folderId);
        // Moving into id 2 also marks the note as a favorite, which is what buildFilter selects
        // for that id.
        if (folderId == 2) {
            values.put("favorite", 1);
        }
        // New positions are computed only for folders that are not a visible type; visible types
        // sort by other columns in buildOrderBy.
        if (!NoteUtils.isVisibleFolderType(folderId)) {
            Pair positions = NoteUpdateHelper.getMaxPositionsInFolder(context, folderId);
            values.put("position_in_folder", Integer.valueOf(((Integer) positions.first)
                    .intValue() + 1));
            values.put("position_in_folder_ct", Integer.valueOf(
                ((Integer) positions.second).intValue() + 1));
        }
        updateNoteByIdAsync(noteId, values, callback);
    }

    public void queryCursorAsync(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, CursorCallback callback) {
        asyncHelper.queryCursor(uri, projection, selection, selectionArgs, sortOrder, callback);
    }

    /**
     * The id is concatenated into the clause; deleted folders are still excluded by
     * queryFoldersAsync.
     */
    public void queryFolderByIdAsync(int folderId, CursorCallback callback) {
        queryFoldersAsync("_id=" + folderId, null, callback);
    }

    /**
     * Queries the folders URI with the folder columns, selecting rows whose source id is in the
     * list and that are not deleted.
     */
    @WorkerThread
    public Cursor queryNotesBySourceIds(List<String> sourceIds) {
        SelectionBuilder selection = SourceIdQueryKt.whereSourceIdInNotDeleted(sourceIds);
        return queryUri(NotesProvider.notesFoldersUri,  NotesFoldersSchema.getFoldersColumns(),
            selection.getSelection(), selection.getSelectionArgs(), null);
    }

    /**
     * Matches folders whose title contains the text anywhere, with the pattern bound as an
     * argument.
     */
    public void queryFoldersByTitleAsync(String title, CursorCallback callback) {
        queryFoldersAsync(
            "title like ?", new String[] { "%" + title + "%" }, callback);
    }

    public void queryAllFoldersAsync(CursorCallback callback) {
        queryFoldersAsync(null, null, callback);
    }

    /**
     * Uses the same sort choice as queryFoldersAsync, so both must change together.
     */
    @WorkerThread
    public Cursor queryAllFolders() {
        String orderBy = "TIME".equals(NoteUtils.getFolderListSort())
            ? String.format("%s DESC, %s DESC", "position", "modify_time")
            : String.format("%s DESC, %s COLLATE LOCALIZED ASC", "preset",
                "title");
        SelectionBuilder selection = new SelectionBuilder();
        selection.where("deleted!=1");
        return queryUri(NotesProvider.notesFoldersUri, NotesFoldersSchema.getFoldersColumns(),
            selection.getSelection(), selection.getSelectionArgs(), orderBy);
    }

    /**
     * Returns the sync column set for the folder rows whose _id is in the list.
     */
    @WorkerThread
    public Cursor queryFoldersByIds(List<Long> ids) {
        SelectionBuilder selection = SourceIdQueryKt.whereIdIn(ids);
        return queryUri(NotesProvider.notesFoldersUri, NotesFoldersSchema.getSyncColumns(),
            selection.getSelection(), selection.getSelectionArgs(), null);
    }

    /**
     * Returns the sync column set for the folder rows matched by source id.
     */
    @WorkerThread
    public Cursor queryFoldersBySourceIds(List<String> sourceIds) {
        SelectionBuilder selection = SourceIdQueryKt.whereSourceIdIn(sourceIds);
        return queryUri(NotesProvider.notesFoldersUri,
                NotesFoldersSchema.getSyncColumns(), selection.getSelection(),
                        selection.getSelectionArgs(), null);
    }

    /**
     * Id 1 adds no extra condition in buildFilter, so this returns every non-deleted note outside
     * folder_type 3.
     */
    @WorkerThread
    public Cursor queryDefaultNotes() {
        SelectionBuilder selection = buildFilter(1);
        String orderBy = buildOrderBy(1);
        return queryUri(NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersColumns(), selection.getSelection(),
                        selection.getSelectionArgs(), orderBy);
    }

    /**
     * A null or empty list returns null instead of a cursor, so callers must check for null.
     */
    @WorkerThread
    public Cursor queryNotesBySourceIdsInFolder(List<String> sourceIds) {
        if (sourceIds == null || sourceIds.isEmpty()) {
            return null;
        }
        SelectionBuilder selection = SourceIdQueryKt.whereSourceIdInList(sourceIds);
        return queryUri(NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersSyncColumns(),
            selection.getSelection(), selection.getSelectionArgs(), null);
    }

    /**
     * The id is concatenated into the clause, and no deleted filter is applied.
     */
    public void queryNoteByIdAsync(long noteId, CursorCallback callback) {
        StringBuilder where = new StringBuilder();
        where.append("_id=");
        where.append(noteId);
        queryAsyncInternal(NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersColumns(),
                where.toString(), null, null, callback);
    }

    /**
     * Binds the id as an argument and returns the row even if it is soft-deleted.
     */
    @WorkerThread
    public Cursor queryNoteById(long noteId) {
        String[] whereArgs = new String[] { String.valueOf(noteId) };
        new SelectionBuilder().where("_id = ?", whereArgs);
        return queryUri(NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersColumns(), "_id = ?", whereArgs,
                null);
    }

    /**
     * Reads notes by _id with the sync column set.
     */
    @WorkerThread
    public Cursor queryNotesByIds(List<Long> ids) {
        SelectionBuilder selection = SourceIdQueryKt.whereIdInLongs(ids);
        return queryUri(NotesProvider.notesFileUri, NotesFileSchema.getNotesFoldersSyncColumns(),
            selection.getSelection(), selection.getSelectionArgs(), null);
    }

    public Cursor queryFolderNotes(int folderId) {
        return queryFolderNotesCursor(folderId, false);
    }

    public void queryFolderNotesAsync(int folderId,
            CursorCallback callback) {
        queryFolderNotesAsync(folderId, false, callback);
    }

    /**
     * Before the asynchronous update, two blocking queries run on the calling thread: the note's
     * notefolderid, then whether that folder row exists. If the note can't be read, only dirty,
     * folder_type and edit_time are written.
     */
    public void moveNoteToDefaultFolder(long noteId, CompletionCallback callback) {
        ContentValues values = new ContentValues();
        values.put("dirty", 1);
        values.put("folder_type", 0);
        values.put("edit_time", Long.valueOf(System.currentTimeMillis()));
        Cursor noteCursor = queryResolverCopy(context.getContentResolver(), NotesProvider.notesFileUri,
                new String[] { "notefolderid" }, "_id=" + noteId, null, null);
        if (noteCursor != null) {
            if (noteCursor.moveToFirst()) {
                // The projection requests notefolderid, so the column index is present.
                int folderId = noteCursor.getInt(noteCursor.getColumnIndex("notefolderid"));
                Cursor folderCursor = queryResolverCopy(context.getContentResolver(), NotesProvider.notesFoldersUri,
                        new String[] { "_id" }, "_id=" + folderId, null, null);
                // The note's folder no longer exists: fall back to the default folder.
                if (folderCursor == null || folderCursor.getCount() <= 0) {
                    values.put("notefolderid", 1);
                    folderId = 1;
                }
                // Closes the folder cursor on both the found and the missing path.
                if (folderCursor != null) {
                    folderCursor.close();
                }
                // A folder that is not a visible type places the note one past its highest
                // position, with both position columns given the same value.
                if (!NoteUtils.isVisibleFolderType(folderId)) {
                    int position = NoteUpdateHelper.getMaxPositionInFolder(context, folderId)
                            + 1;
                    values.put("position_in_folder", Integer.valueOf(position));
                    values.put("position_in_folder_ct", Integer.valueOf(position));
                }
            }
            // Closed whether or not a row was found.
            noteCursor.close();
        }
        updateNoteByIdAsync(noteId, values, callback);
    }

    /**
     * Every blocking query ends here and passes through the hook check in queryResolverCopy2.
     */
    public Cursor queryUri(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return queryResolverCopy2(context.getContentResolver(), uri, projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * Changes the title of the folder row with this id, not of a note, and marks it dirty with a
     * fresh modify_time.
     */
    public void renameNote(int folderId, String title, CompletionCallback callback) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("dirty", 1);
        values.put("modify_time", Long.valueOf(System.currentTimeMillis()));
        updateNoteRaw(NotesProvider.notesFoldersUri, values, "_id =" + folderId, null, callback);
    }

    /**
     * Saved as 1 or 0 so the favorite =1 filter in buildFilter matches it.
     */
    public void setFavorite(boolean favorite, long noteId, CompletionCallback callback) {
        ContentValues values = new ContentValues(2);
        values.put("dirty", 1);
        values.put(
                "favorite", Integer.valueOf(favorite ? 1 : 0));
        values.put(
                "edit_time", Long.valueOf(System.currentTimeMillis()));
        updateNoteByIdAsync(noteId, values, callback);
    }

    /**
     * mark_top_time gets the current time when pinning and 0 when unpinning; because buildOrderBy
     * sorts top then mark_top_time DESC, a note pinned at 2000 ms sorts above one pinned at 1000
     * ms.
     */
    public void setTop(boolean top, long noteId, CompletionCallback callback) {
        ContentValues values = new ContentValues(3);
        values.put(
                "dirty", Integer.valueOf(1));
        values.put(
                "top", Integer.valueOf(top ? 1 : 0));
        values.put(
                "mark_top_time", Long.valueOf(top ? System.currentTimeMillis()
                        : 0L));
        updateNoteByIdAsync(noteId, values, callback);
    }

    /**
     * Every asynchronous update in this class ends here and runs through the async helper.
     */
    public void updateNoteRaw(Uri uri, ContentValues values,
            String where, String[] whereArgs, CompletionCallback callback) {
        asyncHelper.update(uri, values, where, whereArgs, callback);
    }

    /**
     * Writes a trace entry, then updates the single note row whose _id matches.
     */
    public void updateNoteByIdAsync(long noteId,
                ContentValues values, CompletionCallback callback) {
        NotesTraceLog.log("updateNoteByIdAsync");
        updateNoteRaw(NotesProvider.notesFileUri, values,    "_id=" + noteId, null, callback);
    }

    /**
     * Asynchronous twin of queryNotesSearch, using the same filter, URI and order.
     */
    public void querySearchAsync(String keyword, int folderId,
            CursorCallback callback) {
        SelectionBuilder selection = buildSearchFilter(keyword, folderId);
        String orderBy = buildOrderBy(folderId);
        queryAsyncInternal(NotesProvider.userSearchUri,
                NotesFileSchema.getNotesFoldersColumns(), selection.getSelection(),
                selection.getSelectionArgs(), orderBy, callback);
    }

    /**
     * Holds the context weakly so the static field does not keep it alive; once it has been
     * collected, run does nothing.
     */
    static class EmptyNoteCleaner implements Runnable {
        private WeakReference<Context> contextRef;

        EmptyNoteCleaner(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            if (contextRef.get() != null) {
                // A hard delete of every note whose detail equals the empty string, not the soft
                // delete used elsewhere.
                int count = contextRef.get().getContentResolver().delete(
                        NotesProvider.notesFileUri,
                        "detail = \"\"",
                        null);
                // Logs how many rows the provider reported deleted.
                NotesLog.logMessage("delete empty note, count=" + count);
            }
        }
    }
}
