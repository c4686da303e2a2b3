/*
 * Keeps derived note data in step on one background HandlerThread. The folder table's "count"
 * column is recomputed from rows of the notes table. Notes are moved to the recycle bin or marked
 * deleted, and note positions are shifted. Runnables posted through updateData, run or the update
 * methods run one at a time on that thread, ordered by due time. A move posted without delay
 * therefore runs before a count refresh posted together with it, which waits 200 ms. Each count
 * runnable reads the stored count, counts the matching note rows, and writes only when the two
 * differ. getMaxPos and updatePositionToMax run on the caller's thread.
 */
package com.mitara.notes.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.folder.FolderId;
import com.mitara.notes.utils.NotesDebug;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;

public class NotesDatabaseUtil {

    /**
     * The thread is started in the static initializer and never quit, so it lives as long as the
     * process; getLooper() only returns a Looper once start() has run, which is why start comes
     * first.
     */
    private static final HandlerThread sWorkerThread = new HandlerThread("notes-update-database");

    private static final Handler sDataBaseWorkerHandler;

    static {
        sWorkerThread.start();
        sDataBaseWorkerHandler = new Handler(sWorkerThread.getLooper());
    }

    /**
     * Queues the runnable with no delay on the worker thread, behind anything already due; run
     * below does the same.
     */
    public static void updateData(Runnable runnable) {
        sDataBaseWorkerHandler.post(runnable);
    }

    /**
     * Posts five delayed runnables that each refresh one folder's stored count. Folder row ids are
     * fixed: 1 all, 2 star, 3 recycle bin, 4 call; user folders use ids from 100 up. Each refresh
     * is independent, so one failing does not stop the others.
     */
    public static void updateFolderNotesCount() {
        updateStarFolderNotesCount();
        updateAllFolderNotesCount();
        updateRecycleBinFolderNotesCount();
        updateCallFolderNotesCount();
        updateOtherFolderNotesCount();
    }

    public static void updateStarFolderNotesCount() {
        // Update star notes count should delay some time
        sDataBaseWorkerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = NotesApplication.getAppContext();
                Cursor c = null;
                Cursor countCursor = null;
                // Favorite notes that are neither deleted nor in the recycle bin
                final String selection = "favorite=1 AND folder_type != 3 AND deleted != 1";
                String[] projection =
                        new String[]{"_id", "notefolderid", "deleted", "pos"};

                // -1 marks "stored count not read"; a cursor count is never negative, so a missing
                // folder row still leads to an update, which then matches no row.
                int currentCount = -1;
                try {
                    countCursor = context.getContentResolver().query(NotesProvider.notesFoldersUri,
                            new String[]{"_id", "count"},
                            "_id == 2", null, "_id ASC");
                    if (countCursor != null && countCursor.moveToFirst()) {
                        currentCount = countCursor.getInt(countCursor.getColumnIndex("count"));
                    }
                    // Only the number of rows is used, so the projection and the sort order do not
                    // affect the result.
                    c = context.getContentResolver().query(NotesProvider.notesFileUri, projection, selection, null,
                            "pos ASC");
                    NotesDebug.d("updateStarFolderNotesCount : current: " + currentCount + " new: " + c.getCount());
                    ContentValues values = new ContentValues();
                    //Update count when changed compared current
                    if (c != null) {
                        // Example: stored count 5 and three matching notes gives an update of row
                        // 2 to 3; with a stored count of 3 nothing is written.
                        if (currentCount != c.getCount()) {
                            values.put("count", c.getCount());
                            context.getContentResolver().update(NotesProvider.notesFoldersUri, values,
                                    "_id=2", null);
                        }
                    }
                } catch (Exception e) {
                    // Any failure is logged and swallowed, and the stored count stays as it was
                    // until the next refresh.
                    NotesDebug.error("updateStarFolderNotesCount, query or update exception:" + e.toString());
                } finally {
                    // Both cursors are closed here, whether the queries and the update succeeded
                    // or threw.
                    if (c != null) {
                        c.close();
                    }
                    if (countCursor != null) {
                        countCursor.close();
                    }
                }
            }
        }, 200);
    }

    public static void updateAllFolderNotesCount() {
        // Update all notes count should delay some time
        sDataBaseWorkerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = NotesApplication.getAppContext();
                Cursor c = null;
                Cursor countCursor = null;
                // Counts every note that is neither deleted nor in the recycle bin (folder_type
                // 3), whatever its favorite flag or folder.
                final String selection = "deleted != 1 AND folder_type != 3";
                String[] projection =
                        new String[]{"_id", "deleted", "notefolderid", "pos"};

                int currentCount = -1;
                try {
                    countCursor = context.getContentResolver().query(NotesProvider.notesFoldersUri,
                            new String[]{"_id", "count"},
                            "_id == 1", null, "_id ASC");
                    if (countCursor != null && countCursor.moveToFirst()) {
                        currentCount = countCursor.getInt(countCursor.getColumnIndex("count"));
                    }
                    c = context.getContentResolver().query(NotesProvider.notesFileUri, projection, selection, null,
                            "pos ASC");
                    // Update count when changed compared current
                    ContentValues values = new ContentValues();
                    if (c != null) {
                        if ( currentCount != c.getCount()) {
                            values.put("count", c.getCount());
                            context.getContentResolver().update(NotesProvider.notesFoldersUri, values,
                                    "_id=1", null);
                        }
                    }
                } catch (Exception e) {
                    NotesDebug.error("updateAllFolderNotesCount, query or update exception:" + e.toString());
                } finally {
                    if (c != null) {
                        c.close();
                    }
                    if (countCursor != null) {
                        countCursor.close();
                    }
                }
            }
        }, 200);
    }

    public static void updateRecycleBinFolderNotesCount() {
        // Update recycle bin notes count should delay some time
        sDataBaseWorkerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = NotesApplication.getAppContext();
                Cursor c = null;
                Cursor countCursor = null;
                // Recycle-bin notes have folder_type 3. Notes with deleted = 1 are left out here
                // as in every other count, so a note marked deleted disappears from all folders.
                final String selection = "deleted != 1 AND folder_type = 3";
                String[] projection =
                        new String[]{"_id", "deleted", "folder_type", "pos"};

                int currentCount = -1;
                try {
                    countCursor = context.getContentResolver().query(NotesProvider.notesFoldersUri,
                            new String[]{"_id", "count"},
                            "_id == 3", null, "_id ASC");
                    if (countCursor != null && countCursor.moveToFirst()) {
                        currentCount = countCursor.getInt(countCursor.getColumnIndex("count"));
                    }
                    c = context.getContentResolver().query(NotesProvider.notesFileUri, projection, selection, null,
                            "pos ASC");
                    ContentValues values = new ContentValues();
                    if (c != null) {
                        if (currentCount != c.getCount()) {
                            values.put("count", c.getCount());
                            context.getContentResolver().update(NotesProvider.notesFoldersUri, values,
                                    "_id=3", null);
                        }
                    }
                } catch (Exception e) {
                    NotesDebug.error("updateRecycleBinFolderNotesCount, query or update exception:" + e.toString());
                } finally {
                    if (c != null) {
                        c.close();
                    }
                    if (countCursor != null) {
                        countCursor.close();
                    }
                }
            }
        }, 200);
    }

    public static void updateCallFolderNotesCount() {
        // Update call notes count should delay some time
        sDataBaseWorkerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = NotesApplication.getAppContext();
                Cursor c = null;
                Cursor countCursor = null;
                // A call note is any note with call_timestamp above 0. Trashed and deleted notes
                // are excluded, as for the star count.
                final String  selection = "call_timestamp > 0 AND folder_type != 3 AND deleted != 1";
                String[] projection =
                        new String[]{"_id", "call_timestamp",
                                "notefolderid", "deleted", "pos"};

                int currentCount = -1;
                try {
                    countCursor = context.getContentResolver().query(NotesProvider.notesFoldersUri,
                            new String[]{"_id", "count"},
                            "_id == 4", null, "_id ASC");
                    if (countCursor != null && countCursor.moveToFirst()) {
                        currentCount = countCursor.getInt(countCursor.getColumnIndex("count"));
                    }
                    c = context.getContentResolver().query(NotesProvider.notesFileUri, projection, selection, null,
                            "pos ASC");
                    ContentValues values = new ContentValues();
                    if (c != null) {
                        //Update count when changed compared current
                        if (currentCount != c.getCount()) {
                            values.put("count", c.getCount());
                            context.getContentResolver().update(NotesProvider.notesFoldersUri, values,
                                    "_id=4", null);
                        }
                    }
                } catch (Exception e) {
                    NotesDebug.error("updateCallFolderNotesCount, query or update exception:" + e.toString());
                } finally {
                    if (c != null) {
                        c.close();
                    }
                    if (countCursor != null) {
                        countCursor.close();
                    }
                }
            }
        }, 200);
    }

    public static void updateOtherFolderNotesCount() {
        // Update other folder notes count
        sDataBaseWorkerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Cursor countCursor = null;
                Context context = NotesApplication.getAppContext();
                try {
                    // foldersId >= 100 for all other folder
                    countCursor = context.getContentResolver().query(NotesProvider.notesFoldersUri,
                            new String[]{"_id", "source_id", "count"},
                            "_id >= 100", null, "_id ASC");
                    if (countCursor != null) {
                        while (countCursor.moveToNext()) {
                            int currentCount = -1;
                            Cursor c = null;
                            currentCount = countCursor.getInt(countCursor.getColumnIndex("count"));
                            int folderId = countCursor.getInt(countCursor.getColumnIndex("_id"));
                            // source_id may be null or empty; then only notes whose notefolderid
                            // equals this folder's id are counted.
                            String folderSourceId = countCursor.getString(countCursor.getColumnIndex("source_id"));
                            // Notes stored in this folder
                            String selection =
                                    "notefolderid=" + folderId
                                    + " AND deleted != 1 AND folder_type != 3";
                            String[] selectionArgs = null;
                            // Add the count of source data
                            if (!TextUtils.isEmpty(folderSourceId)) {
                                selection =
                                        "(folderid = ? OR notefolderid=" + folderId + ")"
                                        + " AND deleted != 1 AND folder_type != 3";
                                selectionArgs = new String[]{folderSourceId};
                            }
                            // This inner try keeps one folder's failure local: it is logged and
                            // the loop goes on to the next folder row.
                            try {
                                final String[] projection =
                                        new String[]{"_id", "notefolderid", "pos"};
                                c = context.getContentResolver().query(NotesProvider.notesFileUri, projection, selection,
                                        selectionArgs, "pos ASC");
                                // update count when changed compared to current in database
                                ContentValues values = new ContentValues();
                                if (c != null) {
                                    if (currentCount != c.getCount()) {
                                        values.put("count", c.getCount());
                                        // Only this folder's row is written, and only when its
                                        // stored count differs from the new one.
                                        context.getContentResolver().update(NotesProvider.notesFoldersUri, values,
                                                "_id=" + folderId, null);
                                    }
                                }
                            } catch (Exception e) {
                                NotesDebug.error("updateOtherFolderNotesCount, query or update exception:" + e.toString());
                            } finally {
                                if (c != null) {
                                    c.close();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    NotesDebug.error("updateOtherFolderNotesCount, query exception:" + e.toString());
                } finally {
                    if (countCursor != null) {
                        countCursor.close();
                    }
                }
            }
        }, 200);
    }

    /**
     * Moves a note to the end of the ordering used by the current folder. For folders where
     * NotesUtil.isOriginalPosFolder is true that ordering is the global pos column; otherwise it
     * is position_in_folder. The query and update block the calling thread.
     */
    public static void updatePositionToMax(Context context, NotesData noteData) {
        FolderId currentFolderId = NotesUtil.getCurrentFolderId();
        int fromPos = -1;
        String posColumn;
        if (NotesUtil.isOriginalPosFolder(currentFolderId.getId())) {
            fromPos = noteData.mPos;
            posColumn = "pos";
        } else {
            fromPos = noteData.mPositionInFolder;
            posColumn = "position_in_folder";
        }
        // The maximum is taken over all note rows (null selection), not only those in the current
        // folder.
        int toPos = getMaxPos(context, null, posColumn);
        NotesDebug.d("updatePositionToMax from " + fromPos + " to " + toPos);
        // Example: the note is at 4 and the maximum is 12, so the provider is asked to move it
        // from 4 to 12. The call is skipped when the note already holds the maximum or its
        // position is -1.
        if (fromPos != toPos && fromPos != -1) {
            // from, to and the note id travel as values with no selection; the provider behind
            // each position URI decides how the other rows shift.
            ContentValues positionValue = new ContentValues(3);
            positionValue.put("from", fromPos);
            positionValue.put("to", toPos);
            positionValue.put("from_notes_id", noteData.mId);
            if (NotesUtil.isOriginalPosFolder(currentFolderId.getId())) {
                context.getContentResolver().update(NotesProvider.CONTENT_URI_UPDATE_POS, positionValue, null, null);
            } else {
                context.getContentResolver().update(NotesProvider.CONTENT_URI_UPDATE_POS_IN_FOLDER, positionValue, null, null);
            }
        }
    }

    /**
     * Returns the largest value of posColumn among rows matching selection. posColumn is
     * concatenated into max(...), so it must be a plain column name. The result stays 0 when the
     * cursor is null or has no first row.
     */
    public static int getMaxPos(Context context, String selection, String posColumn) {
        int pos = 0;
        Cursor cursor = context.getContentResolver().query(NotesProvider.notesFileUri,
                new String[]{"max(" + posColumn + ")"}, selection, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    pos = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return pos;
    }

    /**
     * Marks the note with deleted = 1 instead of removing the row; every count here and
     * deleteTimeCheck skip such rows. Folder counts are not refreshed by this method.
     */
    public static void deleteNoteFromRecycleBin(final long noteId) {
        // Mark the note as deleted.
        sDataBaseWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = NotesApplication.getAppContext();
                try {
                    ContentValues values = new ContentValues();
                    values.put("deleted", 1);
                    context.getContentResolver().update(NotesProvider.notesFileUri, values, "_id=" + noteId, null);
                } catch (Exception e) {
                    NotesDebug.error("updateCallFolderNotesCount, query or update exception:" + e.toString());
                }
            }
        });
    }

    /**
     * Moves the note to the recycle bin. folder_type 3 puts it in the recycle-bin count. Clearing
     * favorite drops it from the star count. Setting notefolderid to 1 and folderid to empty
     * removes it from every user folder's count. dirty is set to 1. The update goes through
     * URI_MOVE_2_NEW_FOLDER rather than the plain notes URI, and deleted_time is not set here.
     */
    public static void moveNote2RecycleBin(final long noteId) {
        // Move the note into the recycle bin.
        sDataBaseWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = NotesApplication.getAppContext();
                try {
                    ContentValues values = new ContentValues();
                    values.put("folder_type", 3);
                    values.put("favorite", 0);
                    values.put("dirty", 1);
                    values.put("notefolderid", 1);
                    values.put("folderid", "");
                    context.getContentResolver().update(NotesProvider.URI_MOVE_2_NEW_FOLDER, values, "_id=" + noteId, null);
                } catch (Exception e) {
                    NotesDebug.error("updateCallFolderNotesCount, query or update exception:" + e.toString());
                }
            }
        });
    }

    /**
     * Scans non-deleted notes that have a deleted_time, oldest first, and marks deleted = 1 on
     * each one whose deleted_time is at least 30 days old.
     */
    private static void deleteTimeCheck() {
        // Update delete time check.
        sDataBaseWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = NotesApplication.getAppContext();
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = null;
                try {
                    cursor =
                            resolver.query(NotesProvider.notesFileUri,
                                    new String[]{"_id", "deleted_time"},
                                    "deleted_time > 0 AND deleted != 1",
                                    null, "deleted_time ASC");
                    if (cursor != null && cursor.moveToFirst()) {
                        final int idColumnIndex = cursor.getColumnIndex("_id");
                        final int timeColumnIndex = cursor.getColumnIndex("deleted_time");
                        do {
                            int id = cursor.getInt(idColumnIndex);
                            // Rows with an id of 0 or less are skipped without ending the scan.
                            if (id > 0) {
                                long record = cursor.getLong(timeColumnIndex);
                                long current = System.currentTimeMillis();
                                // 30 days: 30 * 24 * 60 * 60 * 1000
                                if ((current - record) >= (30 * 24 * 60 * 60 * 1000l)) {
                                    ContentValues values = new ContentValues();
                                    values.put("deleted", 1);
                                    resolver.update(NotesProvider.notesFileUri, values, "_id=" + id, null);
                                } else {
                                    // Rows are sorted by deleted_time ascending, so the first note
                                    // younger than 30 days means every later one is younger too,
                                    // and the scan stops.
                                    break;
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    NotesDebug.error("deleteTimeCheck, query exception:" + e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    public static void run(Runnable runnable) {
        sDataBaseWorkerHandler.post(runnable);
    }

    /**
     * Builds one NotesData per row, from the cursor's current position to its end. A fresh cursor
     * yields all rows, and null yields an empty list. The cursor is not closed here; the caller
     * still owns it.
     */
    public static ArrayList<NotesData> cursor2NotesData(Cursor cursor) {
        ArrayList<NotesData> list = new ArrayList<NotesData>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                NotesData data = new NotesData(cursor);
                list.add(data);
            }
        }
        return list;
    }
}
