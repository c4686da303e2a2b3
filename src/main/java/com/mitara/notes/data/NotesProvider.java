/*
 * Serves the notes database through content URIs for notes, for notes without a position row, for
 * position rows, for folders and for a note search. insert, query, update and delete map each URI
 * to a UriMatcher code and hand it to a helper for that table. Before writing, the helpers fill in
 * derived columns such as the thumbnail, positions, dirty flags, folder ids and unique folder
 * titles. After a write they notify observers, and writes that do not come from the sync adapter
 * also queue a sync broadcast. A note inserted through notes_file gets its notes_pos row through
 * this provider's own insert, in the same transaction, and deleting such notes removes those rows
 * first; call() adds extra operations, among them renumbering positions by modify or create time.
 */
package com.mitara.notes.data;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.NotesDatabaseHelper;
import unnamed.NotesLog;
import unnamed.SelectionBuilder;
import unnamed.SyncFrequencyController;

public class NotesProvider extends ContentProvider {
    /**
     * Starts at -1 (UriMatcher.NO_MATCH), so an unregistered URI matches -1 and falls into each
     * switch's default branch or no branch at all.
     */
    private static UriMatcher uriMatcher = new UriMatcher(-1);
    /**
     * Assigned in onCreate; every database path reads it, so no other method may run before
     * onCreate.
     */
    private NotesDatabaseHelper dbHelper;
    private final Object lock = new Object();


    /**
     * These public URIs share the authority registered below, so a URI built from them with an
     * appended id matches the matching "/#" code.
     */
    public static final Uri notesFileUri = Uri
            .parse("content://com.draberen.notes.notesinfo/notes_file");
    public static final Uri notesFileNoPosUri = Uri.parse("content://com.draberen.notes.notesinfo/notes_file_no_pos");
    public static final Uri userSearchUri = Uri.parse("content://com.draberen.notes.notesinfo/notes_fileuser_search");
    public static final Uri notesFoldersUri = Uri.parse("content://com.draberen.notes.notesinfo/notes_folders");
    public static final Uri notesPosUri = Uri.parse("content://com.draberen.notes.notesinfo/notes_pos");

    static {
        // The codes are 1/2 for notes_file and notes_file/#, 3/4 for the no-position variant, 5/6
        // for notes_pos, 8/9 for folders and 7 for the search. Odd codes (except 9) are
        // collections and even ones are single rows, and every dispatcher below switches on these
        // numbers.
        uriMatcher.addURI("com.draberen.notes.notesinfo", "notes_file", 1);
        uriMatcher.addURI("com.draberen.notes.notesinfo", "notes_file/#", 2);
        uriMatcher.addURI("com.draberen.notes.notesinfo", "notes_file_no_pos", 3);
        uriMatcher.addURI("com.draberen.notes.notesinfo", "notes_file_no_pos/#", 4);
        uriMatcher.addURI("com.draberen.notes.notesinfo", "notes_pos", 5);
        uriMatcher.addURI("com.draberen.notes.notesinfo", "notes_pos/#", 6);
        uriMatcher.addURI("com.draberen.notes.notesinfo", "notes_folders", 8);
        uriMatcher.addURI("com.draberen.notes.notesinfo", "notes_folders/#", 9);
        uriMatcher.addURI("com.draberen.notes.notesinfo", "notes_fileuser_search", 7);
    }

    /**
     * Wraps the whole batch in one transaction on the shared writable database. The per-operation
     * insert/update/delete calls then open nested transactions inside it.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // If an operation throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally rolls back every operation of the batch, not just the failing one.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Returns an empty Bundle for an empty or unknown method, so callers must check for the key
     * they expect rather than assume it is present.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(method)) {
            if (method.equals("isEditStatus")) {
                boolean isEditStatus = NotesUtil.isEditStatus();
                bundle.putBoolean("pref_note_editing", isEditStatus);
            } else if (method.equals("copyAndChangeImageName")) {
                if (!TextUtils.isEmpty(arg)) {
                    String newName = SaveBitmapService.copyImageFile(arg);
                    bundle.putString("changed_image_name", newName);
                }
            } else if ("searchAppContent".equals(method)) {
                if (!TextUtils.isEmpty(arg)) {
                    Cursor c = null;
                    boolean hasData = false;
                    try {
                        c = NoteDataManager.querySearchResults(getContext(), arg, 1);
                        hasData = c != null && c.getCount() > 0;
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                    bundle.putBoolean("has_data", hasData);
                }
            } else if ("reorder".equals(method)) {
                switch (arg) {
                    case "ASC":
                    case "DESC":
                        reorderPosByModifyTime();
                        break;
                    case "CREATE_TIME_ASC":
                    case "CREATE_TIME_DESC":
                        reorderPosByCreateTime();
                        break;
                }
            }
        }
        return bundle;
    }

    /**
     * The sync flag is worked out once from the URI and the caller and passed on, so the delete
     * helpers can decide whether a sync broadcast follows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        NotesLog.logVerbose("NotesProvider-delete called, caller:" + getCallingPackage() + ", uri:" + uri);

        boolean isFromSyncAdapter = isFromSyncAdapter(uri, getCallingPackage());
        QueryParams queryParams = new QueryParams(uri, selection, selectionArgs);
        int uriType = uriMatcher.match(uri);
        int deletedCount = 0;
        // Codes 1–4 all go to the note delete, which itself tells the joined paths (1/2, which
        // also drop notes_pos rows) from the no-position paths (3/4). The search code 7 and
        // unknown URIs delete nothing and return 0.
        switch(uriType) {
            case 1:
            case 2:
            case 3:
            case 4:
                deletedCount = deleteNotesFile(uriType, queryParams, isFromSyncAdapter);
                break;
            case 5:
            case 6:
                deletedCount = deleteNotesPos(uriType, queryParams, isFromSyncAdapter);
                break;
            case 8:
            case 9:
                deletedCount = deleteNotesFolder(uriType, queryParams, isFromSyncAdapter);
                break;
        }
        return deletedCount;
    }

    /**
     * Every registered code is covered, so the IllegalArgumentException is reached only for URIs
     * outside the matcher.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
                return "vnd.android.cursor.dir/vnd.com.mitara.notes";
            case 2:
            case 4:
            case 6:
            case 9:
                return "vnd.android.cursor.item/vnd.com.mitara.notes";
            default:
                throw new IllegalArgumentException("Unknown URL : " + uri);
        }
    }

    /**
     * Only the collection codes 1, 3, 5 and 8 accept inserts. Item URIs, the search URI and
     * unknown URIs are logged and return null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String callingPackage = getCallingPackage();
        NotesLog.logVerbose("NotesProvider-insert called, caller:" + callingPackage + ", uri:" + uri);

        // The check here only logs the incoming values; each insert helper repeats the check to
        // decide how to fill columns.
        if (isFromSyncAdapter(uri, callingPackage)) {
            NotesLog.logVerbose("NotesProvider-insert called, sync app called. original values:" + values);
        }

        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Uri newObjUri = null;
        switch (uriType) {
            case 1:
            case 3: {
                newObjUri = insertNotesFile(db, uri, uriType, values, callingPackage);
                break;
            }
            case 5: {
                newObjUri = insertNotesPos(db, uri, values, callingPackage);
                break;
            }
            case 8: {
                newObjUri = insertNotesFolder(db, uri, values, callingPackage);
                break;
            }
            default: {
                NotesLog.logMessage("NotesProvider-insert: unsupported uri:" + uri);
                break;
            }
        }

        return newObjUri;
    }


    /**
     * Opens the "notes_info.db" helper through its shared getInstance; returning true tells the
     * platform the provider is ready.
     */
    @Override
    public boolean onCreate() {
        dbHelper = NotesDatabaseHelper.getInstance(getContext(), "notes_info.db", null, 32);
        return true;
    }

    /**
     * The results for codes 1–4 and 7 come from the notes_file/notes_pos tables, 5/6 from the join
     * with a fixed projection, and 8/9 from notes_folders. Unknown codes return null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Clears the caller's binder identity so that everything done while building the cursor,
        // including the image check in queryNotesFile, runs under this process's own identity.
        long oldId = Binder.clearCallingIdentity();
        Cursor cursor = null;
        try {
            QueryParams queryParams = new QueryParams(uri, projection, selection, selectionArgs,
                    sortOrder);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int uriType = uriMatcher.match(uri);

            switch (uriType) {
                case 7: {
                    cursor = queryUserSearch(db, queryParams);
                    break;
                }
                case 1:
                case 3:
                case 2:
                case 4: {
                    cursor = queryNotesFile(db, uriType, queryParams);
                    break;
                }
                case 5:
                case 6: {
                    cursor = queryNotesPos(db, uriType, queryParams);
                    break;
                }
                case 8:
                case 9: {
                    cursor = queryNotesFolders(db, uriType, queryParams);
                    break;
                }
                default: {
                    NotesLog.logMessage("NotesProvider-query: unsupported uri:" +
                            uri);
                }
            }
        } finally {
            // Restored in finally so that an exception cannot leave later work on this thread
            // running under the wrong identity.
            Binder.restoreCallingIdentity(oldId);
        }

        // The observer URI is the request URI itself, so the cursor only refreshes when a
        // notifyChange URI covers it.
        if (cursor != null) {
            cursor.setNotificationUri(
                    getContext().getContentResolver(), uri);
        }

        return cursor;
    }

    /**
     * Returns the number of rows changed by the chosen helper. It returns -1 (not 0) when the URI
     * matches no code, so callers can tell an unsupported URI from a match of no rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        boolean isFromSyncAdapter = isFromSyncAdapter(uri, getCallingPackage());
        NotesLog.logVerbose("NotesProvider-update called, caller:" + getCallingPackage() + ", uri:" + uri);
        if (isFromSyncAdapter) {
            NotesLog.logVerbose("NotesProvider-update called, sync app called. original values:" + values);
        }

        QueryParams queryParams = new QueryParams(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int uriType = uriMatcher.match(uri);
        int result = -1;

        switch (uriType) {
            case 1:
            case 2:
            case 3:
            case 4: {
                result = updateNotesFile(db, uriType, values, queryParams, isFromSyncAdapter);
                break;
            }
            case 5:
            case 6: {
                result = updateNotesPos(db, uriType, values, queryParams, isFromSyncAdapter);
                break;
            }
            case 8:
            case 9: {
                result = updateNotesFolder(db, uriType, values, queryParams, isFromSyncAdapter);
                break;
            }
            default: {
                NotesLog.logMessage("NotesProvider-update: unsupported uri:" +
                        uri);
            }
        }
        return result;
    }


    /**
     * Case 1 inserts the note row plus a notes_pos row in one transaction; case 3 inserts the note
     * row only. Both paths notify only when notesFileId is not -1, that is, when the row was
     * actually inserted.
     */
    private Uri insertNotesFile(SQLiteDatabase db, Uri uri, int uriType, ContentValues values,
            String callingPackage) {
        long orderValue = -1L;
        long orderCtValue = -1L;
        long notesFileId = -1L;
        Uri newUri = null;
        // Runs first, so thumb_pic reflects the detail being stored whichever branch follows.
        fillThumbPic(values);
        boolean isFromSyncAdapter = isFromSyncAdapter(uri, callingPackage);
        switch (uriType) {
            case 1:
                // Caller-supplied ordering is taken only from the sync adapter or a
                // keep_position=true URI. Anyone else gets pos = current max + 1; for example,
                // with max pos 41 the new note gets 42.
                boolean isKeepPosition = isKeepPosition(uri);
                if (values.containsKey("pos") && (isFromSyncAdapter || isKeepPosition)) {
                    orderValue = values.getAsLong("pos");
                    String ctOrderStr = values.getAsString("create_time_pos");
                    if (!TextUtils.isEmpty(ctOrderStr)) {
                        // create_time_pos is read as a string and parsed, so a non-numeric value
                        // throws NumberFormatException before the transaction starts.
                        orderCtValue = Long.parseLong(ctOrderStr);
                    }
                } else {
                    orderValue = getMaxValue(db, "notes_pos", "pos") + 1L;
                }

                // pos and create_time_pos are removed because they are carried by the notes_pos
                // row built below, not by the notes_file insert.
                if (values.containsKey("pos")) {
                    values.remove("pos");
                }

                if (values.containsKey("create_time_pos")) {
                    values.remove("create_time_pos");
                }

                // Sync-adapter inserts keep their folder position and dirty value as sent. Local
                // inserts get a free slot in the folder and are marked dirty so sync picks them
                // up.
                if (!isFromSyncAdapter) {
                    fillPositionInFolder(db, values, isKeepPosition);
                    values.put("dirty", 1);
                }

                NotesLog.logVerbose("NotesProvider-insertNotesFileTable, values:" + values.toString());

                // A note without create_time takes its modify_time. This way the create-time
                // ordering has a value to sort on.
                if (!values.containsKey("create_time") && values.containsKey("modify_time")) {
                    values.put("create_time", values.getAsString("modify_time"));
                }

                try {
                    db.beginTransaction();
                    notesFileId = db.insert("notes_file", "", values);
                    // Turning a failed insert into an exception skips setTransactionSuccessful, so
                    // nothing from this note is committed. The catch below only logs it, and the
                    // method still returns null.
                    if (notesFileId == -1L) {
                        throw new SQLException();
                    }

                    newUri = ContentUris.withAppendedId(notesFileUri, notesFileId);
                    ContentValues posUriValues = new ContentValues();
                    posUriValues.put("notesId", notesFileId);
                    posUriValues.put("pos", orderValue);

                    if (orderCtValue != -1L) {
                        posUriValues.put("create_time_pos", orderCtValue);
                    }

                    // The sync flag travels as the caller_is_syncadapter query parameter, so the
                    // nested insert treats the position row as sync data, keeps its pos, and
                    // leaves pos_dirty at 0.
                    Uri posUri = notesPosUri;
                    if (isFromSyncAdapter) {
                        posUriValues.put("pos_dirty", 0);
                        posUri = posUri.buildUpon().
                                appendQueryParameter("caller_is_syncadapter", "true").build();
                    }

                    // Goes back through the public insert, so the row gets the code-5 handling of
                    // insertNotesPos, including its pos rules and its own notifications. It runs
                    // inside the transaction opened above.
                    insert(posUri, posUriValues);

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    NotesLog.logMessage("insert note error: " + e.getLocalizedMessage());
                } finally {
                    db.endTransaction();
                }
                break;
            // The no-position path always computes a fresh folder slot (keepPosition false) and
            // never creates a notes_pos row.
            case 3:
                if (values.containsKey("pos")) {
                    values.remove("pos");
                }

                if (!isFromSyncAdapter) {
                    fillPositionInFolder(db, values, false);
                    values.put("dirty", Integer.valueOf(1));
                }

                NotesLog.logVerbose("NotesProvider-insertNotesFileTable, values:" + values.toString());

                if (!values.containsKey("create_time") && values.containsKey("modify_time")) {
                    values.put("create_time", values.getAsString("modify_time"));
                }

                // Unlike case 1 there is no transaction or -1 check here. A failed insert yields a
                // URI ending in -1, and the notifications below are skipped.
                notesFileId = db.insert("notes_file", null, values);
                newUri = ContentUris.withAppendedId(notesFileNoPosUri, notesFileId);
                break;
        }


        // Two notifications follow a successful insert: one for the new note id and one for
        // folders, presumably because folder contents changed.
        if (notesFileId != -1L) {
            notifyChange3(NoteChangeHelper.buildNoteChangeUriForIds(new int[] {(int) notesFileId }, 1), isFromSyncAdapter);

            notifyChange3(NoteChangeHelper.buildFolderChangeUriForIds(null, 512), isFromSyncAdapter);
        }

        return newUri;
    }

    /**
     * Derives thumb_pic only when detail is part of the values. Empty detail, or detail without an
     * image, stores "" so an old thumbnail is cleared. Updates without detail leave thumb_pic
     * untouched.
     */
    private void fillThumbPic(ContentValues values) {
        if (values.containsKey("detail")) {
            String detail = values.getAsString("detail");
            if (!TextUtils.isEmpty(detail)) {
                String thumbPic = NotesUtil.parseFirstImgSrcs(detail);
                if (!TextUtils.isEmpty(thumbPic)) {
                    values.put("thumb_pic", thumbPic);
                } else {
                    values.put("thumb_pic", "");
                }
            } else {
                values.put("thumb_pic", "");
            }
        }
    }


    /**
     * Non-sync inserts always get pos and create_time_pos set to the current max + 1, even if the
     * caller supplied them. Sync inserts keep supplied values and only fill in missing ones.
     */
    private Uri insertNotesPos(SQLiteDatabase db, Uri uri, ContentValues values, String caller) {
        boolean isFromSyncAdapter = isFromSyncAdapter(uri, caller);
        if(!values.containsKey("pos") || !isFromSyncAdapter) {
            values.put("pos", getMaxValue(db, "notes_pos", "pos") + 1L);
        }

        if(!values.containsKey("create_time_pos") || !isFromSyncAdapter) {
            values.put("create_time_pos", getMaxValue(db, "notes_pos", "create_time_pos") + 1L);
        }

        // pos_dirty is forced to 1 only for local inserts. Sync inserts keep whatever pos_dirty
        // they carry, such as the 0 set by insertNotesFile.
        if (!isFromSyncAdapter) {
            values.put("pos_dirty", 1);
        }

        NotesLog.logVerbose("NotesProvider-insertNotesPosTable, values:" + values.toString());
        long row = db.insert("notes_pos", null, values);
        Uri newUri = ContentUris.withAppendedId(notesPosUri, row);
        // The returned URI is built even for a failed insert (id -1); only the notification
        // depends on success.
        if(row != -1L) {
            notifyChange3(notesPosUri, isFromSyncAdapter);
        }
        return newUri;
    }

    /**
     * For sync-adapter inserts with a title, renames the folder when the title already exists. The
     * rename counts existing matches: with "Work" and "Work 2" present, the new folder becomes
     * "Work 3". Every insert then gets an _id of at least 100, dirty = 1 and, unless sync supplies
     * one, the next position.
     */
    private Uri insertNotesFolder(SQLiteDatabase db, Uri uri, ContentValues values, String caller) {
        boolean isFromSyncAdapter = isFromSyncAdapter(uri, caller);
        // The LIKE prefix query fetches candidates such as "Workshop" too, and the regex and
        // equality test below narrow them to exact or numbered duplicates.
        if(isFromSyncAdapter && values.containsKey("title")) {
            String title = values.getAsString("title");
            Cursor c = null;
            try {
                SelectionBuilder builder = new SelectionBuilder();
                builder.setTable("notes_folders")
                        .where("title LIKE ?", title + "%")
                        .where("deleted != 1");
                NotesLog.logVerbose("NotesProvider-insertNotesFolderTable, query exist folder:" + builder.toString());
                c = builder.queryOrdered(db, new String[]{"title"}, null);

                // Folders named "<title>" or "<title> N" count as duplicates
                List<String> existList = new ArrayList<String>();
                // The quoted title is followed by a space and optional digits. Note that "Work "
                // with only a trailing space also counts.
                Pattern pattern = Pattern.compile("^" + Pattern.quote(String.valueOf(title)) + " [1-9]?[0-9]*$");
                if(null != c && c.moveToFirst()) {
                    do {
                        String existTitle = c.getString(c.getColumnIndexOrThrow("title"));
                        if(!TextUtils.isEmpty(existTitle)) {
                            NotesLog.logVerbose("NotesProvider-insertNotesFolderTable, find exist folder:" + existTitle);
                            if (pattern.matcher(existTitle).matches() || title.equals(existTitle)) {
                                existList.add(existTitle);
                                NotesLog.logVerbose("NotesProvider-insertNotesFolderTable, hit exist folder:" + existTitle);
                            }
                        }
                    } while (c.moveToNext());
                }

                // The suffix is the number of matches + 1, not the highest number in use. With
                // "Work" and "Work 5" present, the new title is "Work 3".
                if(existList.size() > 0) {
                    title = title + " " + (existList.size() + 1);
                    values.put("title", title);
                }
            } catch (Exception e) {
                NotesLog.logMessage("insert notes folder error: " + e.getLocalizedMessage());
            } finally {
                if(null != c) {
                    c.close();
                }
            }

        }

        // New folders never get an _id below 100. With max 0 (empty table) or 57 the id is 100;
        // with max 105 it is 106.
        int maxId = (int)getMaxValue(db, "notes_folders", "_id");
        values.put("_id", maxId >= 100 ? maxId + 1 : 100);
        values.put("dirty", 1);
        // position is max + 1 unless a sync insert supplies it. For example, max position 7 gives
        // 8.
        if(!isFromSyncAdapter || !values.containsKey("position")) {
            values.put("position", (int)getMaxValue(db, "notes_folders", "position") + 1);
        }

        NotesLog.logVerbose("NotesProvider-insertNotesFolderTable, values:" + values.toString());

        long row = db.insert("notes_folders", null, values);
        Uri newUri = ContentUris.withAppendedId(notesFoldersUri, row);
        if(row != -1L) {
            notifyChange3(NoteChangeHelper.buildFolderChangeUriForIds(new int[] {(int)row}, 1), isFromSyncAdapter);
        }

        return newUri;
    }


    /**
     * The sync flag holds if either the URI carries caller_is_syncadapter=true or the calling
     * package is the cloud-sync package. A query parameter alone is enough.
     */
    private boolean isFromSyncAdapter(Uri uri, String caller) {
        return "true".equals(uri.getQueryParameter("caller_is_syncadapter")) || "com.mitara.cloudsync".equals(caller);
    }

    private boolean isKeepPosition(Uri uri) {
        return "true".equals(uri.getQueryParameter("keep_position"));
    }

    /**
     * Fills position_in_folder and position_in_folder_ct with the same slot and marks the note
     * dirty. notefolderid is preferred over folderid when it is positive. The values object is
     * changed in place, and the same object is returned.
     */
    private ContentValues fillPositionInFolder(SQLiteDatabase db, ContentValues values, boolean keepPosition) {
        String sourceId = values.getAsString("folderid");
        if (TextUtils.isEmpty(sourceId)) {
            sourceId = "";
        }

        int folderId = -1;
        Integer fid = values.getAsInteger("notefolderid");
        if (fid != null && fid > 0) {
            folderId = fid;
        }

        // if no folder or id specified, don't set anything
        if (folderId == -1 && TextUtils.isEmpty(sourceId)) {
            return values;
        }

        // folderid is a string id, so it goes through sqlEscapeString. notefolderid is an int and
        // is concatenated directly.
        String folderSelection;
        if (folderId != -1) {
            folderSelection = "notefolderid = " + folderId;
        } else {
            folderSelection = "folderid = " + DatabaseUtils.sqlEscapeString(sourceId);
        }

        // Without a requested position, the note goes after the last one in the folder. If the
        // highest position_in_folder there is 12, the note gets 13.
        Integer position = values.getAsInteger("position_in_folder");
        if (position == null ) {
            position = (int)getMaxValueWhere(db, "notes_file", "position_in_folder", folderSelection) + 1;
        } else {
            // keep_position inserts into a folder that NotesUtil.isOriginalPosFolder accepts keep
            // their requested slot even if it is taken.
            boolean setMaxIfExisting = false;
            if (keepPosition && NotesUtil.isOriginalPosFolder(folderId)) {
                setMaxIfExisting = true;
            }
            // From here the selection also pins position_in_folder, so it matches only notes
            // already holding that slot in the folder.
            folderSelection += " AND " + "position_in_folder" + " = " + position;
            Cursor c = db.query("notes_file", new String[]{"position_in_folder"}, folderSelection, null, null, null, null);

            // Since the selection now requires position_in_folder = position, the max below
            // returns position itself. A taken slot 5 therefore becomes 6, and a free slot is kept
            // as requested.
            if(null != c && c.getCount() > 0 && !setMaxIfExisting) {
                position = (int)getMaxValueWhere(db, "notes_file", "position_in_folder", folderSelection) + 1;
            }

            if(null != c) {
                c.close();
            }
        }

        values.put("position_in_folder", position);
        values.put("position_in_folder_ct", position);
        values.put("dirty", 1);
        return values;
    }

    /**
     * Same as getMaxValueWhere with no WHERE clause, giving the max over the whole table.
     */
    private long getMaxValue(SQLiteDatabase db, String table, String column) {
        return getMaxValueWhere(db, table, column, null);
    }


    /**
     * Every call notifies observers of the given URI. Only changes not made by sync also hand
     * sendSyncBroadcast to SyncFrequencyController.postThrottled with a 2000 argument, so
     * sync-made writes never start another sync broadcast.
     */
    private void notifyChange3(Uri uri, boolean isFromSync) {
        NotesLog.logError("NotesProvider", "notifyChange, isFromSync:" + isFromSync);
        if(!isFromSync) {
            SyncFrequencyController.getInstance().postThrottled(2000L, new Runnable() {
                @Override
                public void run() {
                    sendSyncBroadcast();
                }
            });
        }
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Codes 3/4 read notes_file alone; codes 1/2 read the notes_file–notes_pos join, so they
     * return only notes that have a position row.
     */
    private Cursor queryNotesFile(SQLiteDatabase db, int uriType, QueryParams queryParams) {
        // A selection mentioning dirty, without a check_imgs parameter on the URI, first makes
        // SaveBitmapService.ensureImagesSaved run for the same selection. This happens before the
        // rows are read.
        if (!TextUtils.isEmpty(queryParams.selection)
                && queryParams.selection.contains("dirty")
                && TextUtils.isEmpty(queryParams.uri.getQueryParameter("check_imgs"))) {
            SaveBitmapService.ensureImagesSaved(getContext(), queryParams.selection, queryParams.selectionArgs);
        }

        switch (uriType) {
            case 3:
            case 4: {
                SelectionBuilder builder = new SelectionBuilder();
                builder.setTable("notes_file").where(queryParams.selection, queryParams.selectionArgs);
                if(uriType == 4) {
                    builder.where(BaseColumns._ID + " = ?", queryParams.uri.getLastPathSegment());
                }

                return builder.queryOrdered(db, queryParams.projection, queryParams.sortOrder);
            }
            case 2:
            case 1: {
                // Both tables in the join have an _id column, so an unqualified _id in the
                // selection would be ambiguous.
                String idCol = String.format("%s.%s", "notes_file", BaseColumns._ID);
                String selection = queryParams.selection;

                // Qualify _id with the table name without touching source_id and conflict_id
                if(null != selection) {
                    // source_id and conflict_id are renamed first because both contain "_id". For
                    // example, "_id = ? AND source_id IS NULL" becomes "notes_file._id = ? AND
                    // source_id IS NULL".
                    selection = selection.replace("source_id", "SOURCEID").replace("conflict_id", "CONFLICTID")
                            .replace(BaseColumns._ID, idCol).replace("SOURCEID", "source_id").replace("CONFLICTID", "conflict_id");
                }

                SelectionBuilder builder = new SelectionBuilder();
                String joinTable = getNotesJoinTable();
                // mapColumn lets a projection that asks for _id get notes_file._id, which keeps
                // the column name callers expect.
                builder.setTable(joinTable).where(selection, queryParams.selectionArgs).mapColumn(BaseColumns._ID, idCol);
                if(uriType == 2) {
                    builder.where(idCol + " = ?", queryParams.uri.getLastPathSegment());
                }

                // Passes a copy of the projection, so the caller's array is left as it was,
                // whatever the builder does with it.
                String[] projection = null;
                if (null != queryParams.projection) {
                    projection = queryParams.projection.clone();
                }
                return builder.queryOrdered(db, projection, queryParams.sortOrder);
            }
        }

        return null;
    }

    /**
     * Builds the notes_file INNER JOIN notes_pos ON notes_file._id = notes_pos.notesId clause used
     * by the joined note queries and the position queries.
     */
    private static String getNotesJoinTable() {
        String sb2 = String.format("%s.%s = %s.%s", "notes_file", BaseColumns._ID, "notes_pos", "notesId");
        return String.format("%s INNER JOIN %s ON %s", "notes_file", "notes_pos", sb2);
    }

    /**
     * Runs the joined note query with the caller's selection, then filters rows in memory and
     * copies the matches into a MatrixCursor. The MatrixCursor's columns are the caller's
     * projection.
     */
    private Cursor queryUserSearch(SQLiteDatabase db, QueryParams queryParams) {
        String[] colStrings = queryParams.projection;
        // addRow below always supplies the same 33 values in a fixed order. The projection must
        // list that many columns in that order, or addRow throws and the catch returns the rows
        // added so far.
        MatrixCursor cursor = new MatrixCursor(colStrings);
        Cursor resultCusor = queryNotesFile(db, 1, queryParams);
        if (resultCusor != null) {
            NotesLog.logVerbose("NotesProvider-queryForUserSearch, query find count:" + resultCusor.getCount());

            try {
                // The first selection arg is trimmed by one character at each end before matching,
                // so "%abc%" becomes "abc". A null or empty arg array throws here and the caught
                // exception leaves an empty cursor.
                String selectionArg = queryParams.selectionArgs[0];
                String search = selectionArg.substring(1, selectionArg.length() - 1);
                while (resultCusor.moveToNext()) {
                    String strDetail = resultCusor.getString(resultCusor.getColumnIndex("detail"));
                    String number = resultCusor.getString(resultCusor.getColumnIndex("call_search_number"));
                    String name = resultCusor.getString(resultCusor.getColumnIndex("call_search_name"));

                    // A row matches when the search text is found in the call number or call name
                    // (null values are skipped), or when isContainsSearchText finds it in the
                    // detail.
                    if ((number != null && NotesUtil.findStrInTextIgnCase(search, number))
                            || (name != null && NotesUtil.findStrInTextIgnCase(search, name))
                            || NotesUtil.isContainsSearchText(strDetail, search)) {
                        cursor.addRow(new Object[] {
                                resultCusor.getInt(resultCusor.getColumnIndex("_id")),
                                resultCusor.getLong(resultCusor.getColumnIndex("modify_time")),
                                resultCusor.getString(resultCusor.getColumnIndex("location")),
                                resultCusor.getInt(resultCusor.getColumnIndex("weather")),
                                resultCusor.getInt(resultCusor.getColumnIndex("favorite")),
                                resultCusor.getInt(resultCusor.getColumnIndex("top")),
                                resultCusor.getLong(resultCusor.getColumnIndex("mark_top_time")),
                                resultCusor.getLong(resultCusor.getColumnIndex("call_timestamp")),
                                resultCusor.getString(resultCusor.getColumnIndex("call_search_number")),
                                resultCusor.getString(resultCusor.getColumnIndex("call_search_name")),
                                resultCusor.getInt(resultCusor.getColumnIndex("dirty")),
                                resultCusor.getInt(resultCusor.getColumnIndex("deleted")),
                                resultCusor.getString(resultCusor.getColumnIndex("source_id")),
                                resultCusor.getString(resultCusor.getColumnIndex("title")),
                                strDetail,
                                resultCusor.getString(resultCusor.getColumnIndex("weibo_text")),
                                resultCusor.getString(resultCusor.getColumnIndex("thumb_pic")),
                                resultCusor.getInt(resultCusor.getColumnIndex("markdown")),
                                resultCusor.getInt(resultCusor.getColumnIndex("preset_tip")),
                                resultCusor.getInt(resultCusor.getColumnIndex("notefolderid")),
                                resultCusor.getString(resultCusor.getColumnIndex("folderid")),
                                resultCusor.getInt(resultCusor.getColumnIndex("position_in_folder")),
                                resultCusor.getLong(resultCusor.getColumnIndex("deleted_time")),
                                resultCusor.getInt(resultCusor.getColumnIndex("folder_type")),
                                resultCusor.getString(resultCusor.getColumnIndex("rtf_style")),
                                resultCusor.getInt(resultCusor.getColumnIndex("formatting_mode")),
                                resultCusor.getLong(resultCusor.getColumnIndex("edit_time")),
                                resultCusor.getString(resultCusor.getColumnIndex("conflict_id")),
                                resultCusor.getString(resultCusor.getColumnIndex("from_device")),
                                resultCusor.getInt(resultCusor.getColumnIndex("pos")),
                                resultCusor.getLong(resultCusor.getColumnIndex("create_time")),
                                resultCusor.getLong(resultCusor.getColumnIndex("create_time_pos")),
                                resultCusor.getLong(resultCusor.getColumnIndex("position_in_folder_ct")),
                        });
                    }
                }

            } catch (Exception e) {
                NotesLog.logVerbose("NotesProvider-queryForUserSearch, error:" + e.getMessage());
            } finally {
                // The source cursor is closed here in every case; only the MatrixCursor is
                // returned.
                resultCusor.close();
            }
        }
        return cursor;
    }

    /**
     * Caller selection and args pass straight to notes_folders; code 9 adds the id from the last
     * path segment as a bound argument.
     */
    private Cursor queryNotesFolders(SQLiteDatabase db, int uriType, QueryParams queryParams) {
        SelectionBuilder builder = new SelectionBuilder();
        builder.setTable("notes_folders").where(queryParams.selection, queryParams.selectionArgs);
        if(uriType == 9) {
            builder.where(BaseColumns._ID + " = ?", queryParams.uri.getLastPathSegment());
        }

        return builder.queryOrdered(db, queryParams.projection, queryParams.sortOrder);
    }


    /**
     * Uses the same join as the joined note query, but qualifies _id with notes_pos. Its
     * projection is fixed and ignores the caller's, so the returned _id is the position row's id.
     */
    private Cursor queryNotesPos(SQLiteDatabase db, int uriType, QueryParams queryParams) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(getNotesJoinTable());
        String idCol = String.format("%s.%s", "notes_pos", BaseColumns._ID);
        String selection = queryParams.selection;
        // Uses the same rename trick as queryNotesFile so that only bare _id is qualified, here as
        // notes_pos._id.
        if (!TextUtils.isEmpty(selection)) {
            selection = selection.replace("source_id", "SOURCEID").replace("conflict_id", "CONFLICTID")
                    .replace(BaseColumns._ID, idCol).replace("SOURCEID", "source_id").replace("CONFLICTID", "conflict_id");
        }

        // The id is appended as raw text through appendWhere rather than bound as an argument.
        if(uriType == 6) {
            builder.appendWhere(idCol + " = " + queryParams.uri.getLastPathSegment());
        }

        String[] projection = new String[] {idCol + " AS " + BaseColumns._ID,
                "notesId", "pos_dirty", "pos", "deleted", "source_id", "deleted_time", "create_time_pos" };
        return builder.query(db, projection, selection, queryParams.selectionArgs, null, null, queryParams.sortOrder);
    }


    /**
     * Strips the position columns, defaults dirty to 1, and looks up folderid when notefolderid
     * changes. After the update it sends the note notification, plus folder notifications when
     * columns listed in postBroadcast or folder_type changed. Finally it lets cleanupDeletedNotes
     * handle notes moved into deleted state.
     */
    private int updateNotesFile(SQLiteDatabase db, int uriType, ContentValues values, QueryParams params, boolean isFromSync) {
        fillThumbPic(values);
        SelectionBuilder builder = new SelectionBuilder();
        builder.setTable("notes_file").where(params.selection, params.selectionArgs);
        if(uriType == 2 || uriType == 4) {
            builder.where(BaseColumns._ID + " = " + params.uri.getLastPathSegment());
        }

        // pos and position are dropped because they belong to notes_pos and notes_folders, which
        // this update does not touch.
        if(values.containsKey("pos")) {
            values.remove("pos");
        }

        if(values.containsKey("position")) {
            values.remove("position");
        }

        // Any update that does not set dirty itself marks the note dirty. A caller can store dirty
        // = 0 only by sending it.
        if(!values.containsKey("dirty")) {
            values.put("dirty", 1);
        }


        int rows = 0;
        // Changes to deleted, favorite, folder_type or notefolderid also trigger a folder
        // notification after the update.
        boolean postBroadcast = values.containsKey("deleted") ||
                values.containsKey("favorite") ||
                values.containsKey("folder_type") ||
                values.containsKey("notefolderid");

        // Moving a note copies the target folder's source_id into folderid, so the note's string
        // and numeric folder references stay in step. If the folder has no row, folderid is left
        // unchanged and the move goes ahead.
        if(values.containsKey("notefolderid")) {
            int folderId = values.getAsInteger("notefolderid");
            Cursor c = new SelectionBuilder().setTable("notes_folders")
                    .where(BaseColumns._ID + " = " + folderId)
                    .queryOrdered(db, new String[]{"source_id"}, null);

            try {
                if(c != null && c.moveToFirst()) {
                    values.put("folderid", c.getString(c.getColumnIndex("source_id")));
                } else {
                    NotesLog.logMessage("NotesProvider-moveNoteToNewFolder, can't find the source_id of " + folderId + ", ignore it.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(c != null) {
                    c.close();
                }
            }
        }

        // The id from an item URI was added to the builder above as raw text rather than a bound
        // argument.
        rows = builder.update(db, values);
        NotesLog.logVerbose("NotesProvider-updateNotesFileTable, builder:" + builder.toString() + ", values: { " + values + " }");

        if(rows > 0) {
            notifyChange3(NoteChangeHelper.buildNoteChangeUriFromValues(builder, db, values), isFromSync);

            if(postBroadcast) {
                notifyChange3(NoteChangeHelper.buildFolderChangeUriForIds(null, 512), isFromSync);
            }

            if (values.containsKey("folder_type")) {
                notifyChange3(NoteChangeHelper.buildNoteChangeUri(builder, db, 131072), isFromSync);
            }
        }

        // Runs whatever the row count, using the builder's combined selection so it reaches the
        // same notes the update matched.
        cleanupDeletedNotes(values, builder.getSelection(), builder.getSelectionArgs(), db, uriType);

        return rows;
    }

    /**
     * Acts only when the values set both dirty and deleted to 1. It then deletes every image
     * referenced in each matched note's detail and, for the joined URI codes 1/2, marks the notes'
     * notes_pos rows pos_dirty = 1.
     */
    private void cleanupDeletedNotes(ContentValues values, String dbSelectionBuilder, String[] selectionArgs, SQLiteDatabase db, int uriType) {
        if(values.containsKey("dirty") &&
                values.containsKey("deleted")) {
            int dirty = values.getAsInteger("dirty");
            int delete = values.getAsInteger("deleted");
            if(dirty == 1 && delete == 1) {
                Cursor c = null;
                try {
                    c = db.rawQuery("select _id, detail from notes_file where " + dbSelectionBuilder, selectionArgs);
                    // The array is sized from the count up front and filled in cursor order, so
                    // each row's id lands at its index.
                    long[] notesIds = new long[c.getCount()];
                    int i = 0;

                    while(c.moveToNext()) {
                        notesIds[i] = c.getLong(c.getColumnIndexOrThrow(BaseColumns._ID));

                        String detail = c.getString(c.getColumnIndex("detail"));
                        List<String> imgPaths = NotesUtil.parseImgSrcs(detail);

                        for(String imgPath:imgPaths) {
                            if(TextUtils.isEmpty(imgPath)) {
                                continue;
                            }
                            NotesUtil.deleteImageFile(imgPath);
                        }

                        i++;
                    }

                    // Matched ids [4, 7] become the clause "notesId in (4, 7)" through
                    // Arrays.toString with the brackets swapped for parentheses.
                    if(uriType == 1 || uriType == 2) {
                        String notesPosQuery = "notesId in " + Arrays.toString(notesIds).replace("[", "(").replace("]", ")");
                        ContentValues value = new ContentValues();
                        value.put("pos_dirty", 1);
                        db.update("notes_pos", value, notesPosQuery, null);
                    }
                } catch (Exception e) {
                    NotesLog.printMessage("Notes update Error: " + e.getLocalizedMessage());
                } finally {
                    if(c != null) {
                        c.close();
                    }

                }
            }
        }


    }

    /**
     * Code 6 restricts to one notes_pos row by bound id. Any negative pos is replaced by max + 1,
     * so -1 with max 41 becomes 42.
     */
    private int updateNotesPos(SQLiteDatabase db, int uriType, ContentValues values, QueryParams params, boolean isFromSync) {
        SelectionBuilder builder = new SelectionBuilder();

        builder.setTable("notes_pos").where(params.selection, params.selectionArgs);

        if(uriType == 6) {
            builder.where(BaseColumns._ID + " = ?", params.uri.getLastPathSegment());
        }

        Integer pos = values.getAsInteger("pos");
        if(pos != null && pos < 0) {
            values.put("pos", (int)getMaxValue(db, "notes_pos", "pos") + 1);
        }

        // A position change counts as pending for sync unless the caller sets pos_dirty itself.
        if (!values.containsKey("pos_dirty")) {
            values.put("pos_dirty", 1);
        }

        // dirty is removed; this table carries its sync flag in pos_dirty instead.
        if(values.containsKey("dirty")) {
            values.remove("dirty");
        }

        NotesLog.logVerbose("NotesProvider-updateNotesPosTable, builder:" + builder.toString() + ", values:" + values);

        int rows = builder.update(db, values);
        if(rows > 0) {
            notifyChange3(NoteChangeHelper.buildNoteChangeUriFromValues(builder, db, values), isFromSync);
        }

        return rows;
    }

    /**
     * Updates folders in a transaction. When source_id changes, it also copies the new value into
     * folderid of the notes whose notefolderid is the first matched folder's row id. The
     * notification uses the flags from computeFolderFlags, or the plain folders URI when the flags
     * are 0.
     */
    private int updateNotesFolder(SQLiteDatabase db, int uriType, ContentValues values, QueryParams params, boolean isFromSync) {
        SelectionBuilder builder = new SelectionBuilder();
        builder.setTable("notes_folders").where(params.selection, params.selectionArgs);
        if(uriType == 9) {
            builder.where(BaseColumns._ID + " = ?", params.uri.getLastPathSegment());
        }

        NotesLog.logVerbose("NotesProvider-updateNotesFolderTable, builder:" + builder.toString() + ", values:" + values);

        if(!values.containsKey("dirty")) {
            values.put("dirty", 1);
        }

        // Any exception inside the transaction is logged and rolled back. rows may already hold
        // the update count, though, so the notification below can still fire.
        int rows = 0;
        db.beginTransaction();
        try {
            rows = builder.update(db, values);
            if(values.containsKey("source_id")) {
                Cursor c = builder.queryOrdered(db, new String[]{BaseColumns._ID}, null);
                // Only the first matching folder's notes are updated, so a multi-folder selection
                // that changes source_id reaches one folder's notes.
                if(null != c && c.moveToFirst()) {
                    String sourceId = values.getAsString("source_id");
                    int rowId = (int)c.getLong(c.getColumnIndex(BaseColumns._ID));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("folderid", sourceId);
                    contentValues.put("dirty", Integer.valueOf(1));
                    (new SelectionBuilder()).setTable("notes_file")
                            .where("notefolderid = " + rowId)
                            .update(db, contentValues);
                }

                if(null != c) {
                    c.close();
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            NotesLog.printMessage("Fail to update, e:" + e.getMessage());
        } finally {
            db.endTransaction();
        }

        if(rows > 0) {
            int flags = NoteChangeHelper.computeFolderFlags(values);
            if(flags != 0) {
                notifyChange3(NoteChangeHelper.buildFolderChangeUri(builder, db, flags), isFromSync);
            } else {
                notifyChange3(notesFoldersUri, isFromSync);
            }
        }

        return rows;
    }

    /**
     * Deleting through the joined codes 1/2 first removes the notes' notes_pos rows, then the
     * notes, in one transaction. Codes 3/4 delete only the note rows. Either way, a positive count
     * notifies for the notes and for folders.
     */
    private int deleteNotesFile(int uriType, QueryParams queryParams, boolean isFromSyncAdapter) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SelectionBuilder builder = new SelectionBuilder();
        builder.setTable("notes_file").where(queryParams.selection, queryParams.selectionArgs);
        Uri notifyUri = notesFileUri;
        int deletedCount = 0;

        switch (uriType) {
            // Code 2 adds the id filter and falls through into the code-1 path; code 4 does the
            // same into code 3.
            case 2:
                builder.where(BaseColumns._ID + " = ?", queryParams.uri.getLastPathSegment());
            case 1: {
                // Notes with a position row also lose it
                db.beginTransaction();
                Cursor c = null;
                try {
                    // The ids are read before the notes go, because the notes_pos rows are matched
                    // through them.
                    c = builder.queryOrdered(db, new String[]{ BaseColumns._ID }, null);
                    if(null != c && c.moveToFirst()) {
                        long[] deletedIds = new long[c.getCount()];

                        for(int i = 0; i < deletedIds.length; ++i) {
                            deletedIds[i] = c.getLong(c.getColumnIndexOrThrow(BaseColumns._ID));
                            c.moveToNext();
                        }

                        // The pos rows are removed through the public delete on notesPosUri, which
                        // runs inside this transaction and sends its own notes_pos notification.
                        String posWhere = "notesId in " + Arrays.toString(deletedIds).replace("[", "(").replace("]", ")");
                        delete(notesPosUri, posWhere, null);
                    }

                    // The change URI is built from the builder while the matched rows still exist,
                    // before delete2 removes them.
                    notifyUri = NoteChangeHelper.buildNoteChangeUri(builder, db, 2);
                    deletedCount = builder.delete2(db);
                    db.setTransactionSuccessful();
                } catch (Throwable e) {
                    NotesLog.printMessage("Fail to delete, ex:" + e.getMessage());
                } finally {
                    if(c != null) {
                        c.close();
                    }

                    db.endTransaction();
                }
                break;
            }
            case 4:
                builder.where(BaseColumns._ID + " = ?", queryParams.uri.getLastPathSegment());
            case 3:
                notifyUri = NoteChangeHelper.buildNoteChangeUri(builder, db, 2);
                deletedCount = builder.delete2(db);
                break;
        }

        NotesLog.logVerbose("NotesProvider-deleteNotesFileTable:" + builder.toString());

        // A rolled-back delete leaves deletedCount at 0, so nothing is notified.
        if (deletedCount > 0) {
            notifyChange3(notifyUri, isFromSyncAdapter);

            notifyChange3(NoteChangeHelper.buildFolderChangeUriForIds(null, 512), isFromSyncAdapter);
        }

        return deletedCount;
    }

    /**
     * Deletes notes_pos rows by the caller's selection, plus the bound id for code 6. It notifies
     * notesPosUri only when rows were removed.
     */
    private int deleteNotesPos(int uriType, QueryParams queryParams, boolean isFromSyncAdapter) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SelectionBuilder builder = new SelectionBuilder();
        builder.setTable("notes_pos").where(queryParams.selection, queryParams.selectionArgs);
        if(uriType == 6) {
            builder.where(BaseColumns._ID + " = ?", queryParams.uri.getLastPathSegment());
        }

        NotesLog.logVerbose("NotesProvider-deleteNotesPosTable:" + builder.toString());

        int deletedCount = builder.delete2(db);
        if(deletedCount > 0) {
            notifyChange3(notesPosUri, isFromSyncAdapter);
        }
        return deletedCount;
    }

    /**
     * Deletes folders by the caller's selection, plus the bound id for code 9. The folder change
     * URI is built before delete2 so it is made while the folders still exist.
     */
    private int deleteNotesFolder(int uriType, QueryParams queryParams, boolean isFromSyncAdapter) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SelectionBuilder builder = new SelectionBuilder();
        builder.setTable("notes_folders").where(queryParams.selection, queryParams.selectionArgs);
        if(uriType == 9) {
            builder.where(BaseColumns._ID + " = ?", queryParams.uri.getLastPathSegment());
        }

        NotesLog.logVerbose("NotesProvider-deleteNotesFolderTable:" + builder.toString());

        Uri notifyUri = NoteChangeHelper.buildFolderChangeUri(builder, db, 2);
        int deletedCount = builder.delete2(db);
        if(deletedCount > 0) {
            notifyChange3(notifyUri, isFromSyncAdapter);
        }

        return deletedCount;
    }


    /**
     * Builds "SELECT max(column) FROM table" with the optional raw WHERE clause appended. Callers
     * add 1 to the result to get the next free value.
     */
    private long getMaxValueWhere(SQLiteDatabase db, String table, String column, String whereClause) {
        String sql = String.format("SELECT max(%s) FROM %s", column, table);
        if (!TextUtils.isEmpty(whereClause)) {
            sql = sql + String.format(" WHERE %s", whereClause);
        }

        Cursor c = db.rawQuery(sql, null);

        // Stays 0 when no row is returned. The value is read with getInt, so it is limited to the
        // int range.
        long maxId = 0L;
        if(null != c && c.moveToFirst()) {
            maxId = c.getInt(0);
        }

        if(c != null) {
            c.close();
        }
        return maxId;
    }

    /**
     * Renumbers pos from 1 upward in ascending modify_time over notes that have a position row,
     * are not deleted, have folder_type other than 3 and a non-empty detail. Each updated row gets
     * pos_dirty = 1. It then renumbers the notes inside each folder.
     */
    private void reorderPosByModifyTime() {


        SQLiteDatabase db = dbHelper.getWritableDatabase();


        try {
            db.beginTransaction();
            // Notes without a notes_pos row never appear in this join, so they are not renumbered.
            String sql = "SELECT nf._id FROM notes_file nf INNER JOIN notes_pos np ON nf._id = np.notesId WHERE nf.deleted != 1 AND nf.folder_type != 3 AND nf.detail != '' ORDER BY nf.modify_time ASC;";
            android.database.Cursor cursor = db.rawQuery(sql, null);

            int pos = 1;
            int batchCount = 0;
            int batchSize = 300;

            while (cursor.moveToNext()) {
                int notesId = cursor.getInt(0);

                sql = "UPDATE notes_pos SET pos = ?, pos_dirty = 1 WHERE notesId = ?;";
                db.execSQL(sql, new Object[]{pos, notesId});


                pos++;
                batchCount++;

                // 每处理batchSize条记录就提交一次事务
                if (batchCount % batchSize == 0) {
                    // Committing every 300 updates splits a long run into several transactions.
                    // With 650 notes, commits happen after 300 and 600, and the final one covers
                    // the last 50. An exception mid-run keeps the batches already committed.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.beginTransaction();
                }
            }
            cursor.close();


            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        // Runs after the global transaction has ended, so the folder renumbering uses its own
        // transactions.
        reorderFolderPosByModifyTime();
    }

    /**
     * Collects ids of folders that are not deleted, have _id above 1 and count above 1, then
     * renumbers each folder's notes.
     */
    private void reorderFolderPosByModifyTime() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "SELECT _id FROM notes_folders WHERE ((deleted!=1) AND (_id > 1) AND (count > 1))";
        android.database.Cursor folderCursor = db.rawQuery(sql, null);

        java.util.List<Integer> folderIdList = new java.util.ArrayList<>();

        if (folderCursor != null && folderCursor.moveToFirst()) {
            do {
                int folderId = folderCursor.getInt(0);
                folderIdList.add(folderId);
            } while (folderCursor.moveToNext());
            folderCursor.close();
        }

        // The ids are gathered into a list first, so each folder's renumbering runs its own
        // transaction after the folder cursor has been used up.
        for(int folderId:folderIdList) {
            reorderNotesInFolderByModifyTime(db, folderId);
        }
    }

    /**
     * Gives the matching notes in one folder position_in_folder 1, 2, 3… by ascending modify_time
     * and marks each dirty. It uses the same filters and 300-row commit batches as the global
     * pass.
     */
    private void reorderNotesInFolderByModifyTime(SQLiteDatabase db, Integer folderId) {


        try {
            db.beginTransaction();
            // folderId is concatenated into the SQL; it comes from the folder list built from the
            // database.
            String sql = "SELECT _id FROM notes_file WHERE ((deleted != 1) AND (folder_type != 3) AND (detail != '') AND (notefolderid = " + folderId + ")) ORDER BY modify_time ASC;";
            android.database.Cursor cursor = db.rawQuery(sql, null);

            int pos = 1;
            int batchCount = 0;
            int batchSize = 300;

            while (cursor.moveToNext()) {
                int notesId = cursor.getInt(0);
                sql = "UPDATE notes_file SET position_in_folder = ?, dirty = 1 WHERE _id = ?;";
                db.execSQL(sql, new Object[]{pos, notesId});


                pos++;
                batchCount++;


                if (batchCount % batchSize == 0) {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.beginTransaction();
                }
            }
            cursor.close();


            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The create-time counterpart of reorderPosByModifyTime: it writes create_time_pos from 1 in
     * ascending create_time, with the same filters, pos_dirty marking and 300-row batches. It then
     * renumbers position_in_folder_ct within each folder.
     */
    private void reorderPosByCreateTime() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            db.beginTransaction();

            String sql = "SELECT nf._id FROM notes_file nf " +
                         "INNER JOIN notes_pos np ON nf._id = np.notesId " +
                         "WHERE nf.deleted != 1 AND nf.folder_type != 3 AND nf.detail != '' " +
                         "ORDER BY nf.create_time ASC;";
            android.database.Cursor cursor = db.rawQuery(sql, null);

            int pos = 1;
            int batchCount = 0;
            int batchSize = 300;

            while (cursor.moveToNext()) {
                int notesId = cursor.getInt(0);

                sql = "UPDATE notes_pos SET create_time_pos = ?, pos_dirty = 1 WHERE notesId = ?;";
                db.execSQL(sql, new Object[]{pos, notesId});

                pos++;
                batchCount++;

                if (batchCount % batchSize == 0) {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.beginTransaction();
                }
            }
            cursor.close();

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        reorderFolderPosByCreateTime();
    }

    /**
     * Selects folders with the same conditions as reorderFolderPosByModifyTime, but hands each one
     * to the create-time renumbering.
     */
    private void reorderFolderPosByCreateTime() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "SELECT _id FROM notes_folders WHERE ((deleted!=1) AND (_id > 1) AND (count > 1))";
        android.database.Cursor folderCursor = db.rawQuery(sql, null);

        java.util.List<Integer> folderIdList = new java.util.ArrayList<>();

        if (folderCursor != null && folderCursor.moveToFirst()) {
            do {
                int folderId = folderCursor.getInt(0);
                folderIdList.add(folderId);
            } while (folderCursor.moveToNext());
            folderCursor.close();
        }

        for(int folderId:folderIdList) {
            reorderNotesInFolderByCreateTime(db, folderId);
        }
    }

    /**
     * Writes position_in_folder_ct 1, 2, 3… for the folder's matching notes in ascending
     * create_time and marks each dirty. It leaves position_in_folder untouched.
     */
    private static void reorderNotesInFolderByCreateTime(SQLiteDatabase db, Integer folderId) {
        try {
            db.beginTransaction();

            String sql = "SELECT _id FROM notes_file WHERE ((deleted != 1) AND (folder_type != 3) AND (detail != '') AND (notefolderid = " + folderId + ")) ORDER BY create_time ASC;";
            android.database.Cursor cursor = db.rawQuery(sql, null);

            int pos = 1;
            int batchCount = 0;
            int batchSize = 300;

            while (cursor.moveToNext()) {
                int notesId = cursor.getInt(0);

                sql = "UPDATE notes_file SET position_in_folder_ct = ?, dirty = 1 WHERE _id = ?;";
                db.execSQL(sql, new Object[]{pos, notesId});

                pos++;
                batchCount++;

                if (batchCount % batchSize == 0) {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.beginTransaction();
                }
            }
            cursor.close();

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sends an explicit broadcast to a receiver class in this app's own package, because
     * setComponent uses getContext().getPackageName(). It carries the task id and flags in extras.
     */
    private void sendSyncBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.draberen.cloudsync.user_data_sync_changed");
        intent.setComponent(new ComponentName(getContext().getPackageName(),
                "com.draberen.common.sync.services.CommonSyncReceiver"));
        intent.putExtra("taskId", 3);
        intent.putExtra("manual", true);
        intent.putExtra("isChecked", true);
        intent.putExtra("force_sync_data", false);
        getContext().sendBroadcast(intent);
    }


    /**
     * Bundles a request's URI and query arguments so the per-table helpers take one parameter
     * instead of five.
     */
    private static final class QueryParams {
        public final Uri uri;
        public final String[] projection;
        public final String selection;
        public final String[] selectionArgs;
        public final String sortOrder;

        /**
         * Used by update and delete, which have no projection or sort order. projection is null
         * and sortOrder is "" here.
         */
        public QueryParams(Uri uri, String selection, String[] selectionArgs) {
            this(uri, null, selection, selectionArgs, "");
        }

        public QueryParams(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            this.uri = uri;
            this.projection = projection;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.sortOrder = sortOrder;
        }
    }

}
