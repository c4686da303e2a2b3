/*
 * Runs note database work through the notes content provider: it reads the highest global and
 * in-folder positions, inserts and deletes notes, clears a call timestamp, and moves a note's
 * positions to the end. A single background handler thread, started when the class loads, is
 * shared by every caller. resetCallTimestamp and post queue work on that thread, while the other
 * public methods run on whichever thread calls them. Each position query goes through a hook
 * dispatcher that may return a cursor in place of the resolver's own query. adjustPositions reads
 * both maxima first and then writes each position as its maximum plus one.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.utils.NotesUtil;

import org.jetbrains.annotations.NotNull;

public class NoteUpdateHelper {
    /**
     * Created once per process and shared by every task posted through this class.
     */
    private static final HandlerThread updateThread = new HandlerThread("notes-update-database");
    private static final Handler updateHandler;

    static {
        // The thread must be started before getLooper is called, or no looper is available to
        // build the handler.
        updateThread.start();
        updateHandler = new Handler(updateThread.getLooper());
    }

    /**
     * Exposes the shared background handler so callers can post tasks to the update thread or
     * remove them.
     */
    public static Handler getHandler() {
        return updateHandler;
    }

    /**
     * Backs getMaxPositionsInFolder and returns the cursor the hook supplies, or else the
     * resolver's cursor, which may be null.
     */
    private static Cursor queryMaxPositions(ContentResolver contentResolver, Uri uri, String[] projections,
                                                  String selection, String[] selectionArgs, String sortOrder) {

        // A registered hook may answer the query; otherwise the resolver is queried directly.
        FlaggedValue callResult = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query", contentResolver,
                new Object[]{uri, projections, selection, selectionArgs, sortOrder},
                "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;")
        );

        // A set flag means the dispatcher supplied the result, so the real query is skipped.
        if(callResult.isFlag()){
            return (Cursor)callResult.getValue();
        }
        return contentResolver.query(uri, projections, selection, selectionArgs, sortOrder);
    }

    /**
     * The same hook-then-resolver query, used by getMaxPos.
     */
    private static Cursor queryMaxPos(ContentResolver contentResolver, Uri uri, String[] projections,
                                                  String selection, String[] selectionArgs, String sortOrder) {

        FlaggedValue callResult = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query", contentResolver,
                new Object[]{uri, projections, selection, selectionArgs, sortOrder},
                "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;")
        );

        if(callResult.isFlag()){
            return (Cursor)callResult.getValue();
        }
        return contentResolver.query(uri, projections, selection, selectionArgs, sortOrder);
    }

    /**
     * The same hook-then-resolver query, used by getMaxPositionInFolder.
     */
    private static Cursor queryMaxPositionInFolder(ContentResolver contentResolver, Uri uri, String[] projections,
                                                          String selection, String[] selectionArgs, String sortOrder) {

        FlaggedValue callResult = new HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query", contentResolver,
                new Object[]{uri, projections, selection, selectionArgs, sortOrder},
                "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;")
        );

        if(callResult.isFlag()){
            return (Cursor)callResult.getValue();
        }
        return contentResolver.query(uri, projections, selection, selectionArgs, sortOrder);
    }
    /**
     * Queues a write on the update thread that sets call_timestamp to 0 for this id, and returns
     * before the update runs.
     */
    public static void resetCallTimestamp(long id) {
        updateHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = NotesApplication.getAppContext();
                try {
                    ContentValues values = new ContentValues();
                    values.put("call_timestamp", 0);
                    context.getContentResolver().update(NotesProvider.notesFileUri, values, "_id=" + id, null);
                } catch (Exception e) {
                    NotesLog.logMessage("deleteDragNote, exception:" + e.toString());
                }
            }
        });
    }


    /**
     * Returns the largest pos among rows that are not deleted and whose folder_type is not 3. The
     * value stays -1 when the cursor is null or has no row.
     */
    public static int getMaxPos(Context context){
        int position = -1;
        Cursor cursor = queryMaxPos(context.getContentResolver(), NotesProvider.notesFileUri,
                new String[]{"max(pos)"}, "deleted !=1 AND folder_type != 3", null,  null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The column name is the aggregate expression text itself, because the
                    // projection gives it no alias.
                    position = cursor.getInt(cursor.getColumnIndex("max(pos)"));
                }
            } finally {
                // Closing in finally releases the cursor even if reading throws.
                cursor.close();
            }
        }
        return position;
    }

    /**
     * Deletes synchronously on the calling thread using the app context; exceptions are logged,
     * not thrown.
     */
    public static void deleteDragNote(long id) {
        Context context = NotesApplication.getAppContext();
        try {
            context.getContentResolver().delete(NotesProvider.notesFileUri, "_id=" + id, null);
        } catch (Exception e) {
            NotesLog.logMessage("deleteDragNote, exception:" + e.toString());
        }
    }

    /**
     * Returns the highest position_in_folder among the selected notes. It returns -1 when
     * NotesUtil reports the folder as an original-position folder, or when the cursor is null or
     * empty.
     */
    public static int getMaxPositionInFolder(Context context,int folderId) {
        int position = -1;
        if (NotesUtil.isOriginalPosFolder(folderId)) {
            return position;
        }

        SelectionBuilder selectionBuilder = new SelectionBuilder();
        selectionBuilder.where("deleted !=1");
        // Folder id 3 selects only rows whose folder_type is 3; every other id excludes those
        // rows.
        if (folderId == 3) {
            selectionBuilder.where("folder_type = 3");
        } else {
            selectionBuilder.where("folder_type != 3");
        }
        // Only ids of 100 or more add a per-folder filter. For example, id 5 keeps only the
        // deleted and folder_type conditions.
        if (folderId >= 100) {
            selectionBuilder.where("notefolderid = " + folderId);
        }
        Cursor cursor = queryMaxPositionInFolder(context.getContentResolver(), NotesProvider.notesFileUri,
                new String[]{"max(position_in_folder)"}, selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs(),
                null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    position = cursor.getInt(cursor.getColumnIndex("max(position_in_folder)"));
                }
            } finally {
                cursor.close();
            }
        }
        return position;
    }

    /**
     * Reads both in-folder maxima in one query and returns them as (position_in_folder,
     * position_in_folder_ct). Each defaults to 0 rather than -1 when no row is read, and no
     * NotesUtil check is made first.
     */
    @NotNull
    public static Pair<Integer, Integer> getMaxPositionsInFolder(Context context, int folderId) {
        int maxPosInFolder = 0;
        int maxPosInFolderCt = 0;
        SelectionBuilder selectionBuilder = new SelectionBuilder();
        selectionBuilder.where("deleted !=1");
        if (folderId == 3) {
            selectionBuilder.where("folder_type = 3");
        } else {
            selectionBuilder.where("folder_type != 3");
        }
        if (folderId >= 100) {
            selectionBuilder.where("notefolderid = " + folderId);
        }
        Cursor cursor = queryMaxPositions(context.getContentResolver(), NotesProvider.notesFileUri,
                new String[]{"max(position_in_folder)", "max(position_in_folder_ct)"},
                selectionBuilder.getSelection(), selectionBuilder.getSelectionArgs(), null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    maxPosInFolder = cursor.getInt(cursor.getColumnIndex("max(position_in_folder)"));
                    maxPosInFolderCt = cursor.getInt(cursor.getColumnIndex("max(position_in_folder_ct)"));
                    // Returning inside try still runs the finally block, so the cursor is closed
                    // before the pair is handed back.
                    return new Pair<>(maxPosInFolder, maxPosInFolderCt);
                }
            } finally {
                cursor.close();
            }
        }

        return new Pair<>(maxPosInFolder, maxPosInFolderCt);
    }

    /**
     * Inserts the note's fields and returns the new row id parsed from the returned URI. It
     * returns -1 for a null note, a null URI or null last segment, or any exception.
     */
    public static long insertNote(NotesData note) {
        long id = -1;
        if (note == null) {
            return id;
        }

        Context context = NotesApplication.getAppContext();
        try {
            ContentValues values = new ContentValues();
            values.put("folder_type", note.getFolderType());
            values.put("favorite", note.isFavorite() ? 1 : 0);
            values.put("notefolderid", note.getFolderId());
            values.put("folderid", note.getFolderSyncId());
            // modify_time is always the current time, not a value taken from the note.
            values.put("modify_time", System.currentTimeMillis());
            values.put("position_in_folder", note.getPositionInFolder());
            values.put("pos", note.getPos());
            values.put("title", note.getTitle());
            values.put("call_timestamp", note.getCallTimeStamp());
            values.put("preset_tip", note.isPresetTip() ? 1 : 0);
            values.put("detail", note.getDetail());
            // Adds keep_position=true to the insert URI so the provider receives that flag with
            // the values.
            Uri uri = Uri.parse(NotesProvider.notesFileUri.toString()).buildUpon()
                    .appendQueryParameter("keep_position", "true").build();

            Uri noteUri =  context.getContentResolver().insert(uri, values);
            if (noteUri != null) {
                String uriLastSegment = noteUri.getLastPathSegment();
                if (uriLastSegment != null) {
                    // For example, a URI ending in /42 gives id 42; a non-numeric segment throws,
                    // is caught, and leaves -1.
                    id = Long.parseLong(uriLastSegment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NotesLog.logMessage("updateCallFolderNotesCount, query or update exception:" + e.toString());
        }
        return id;
    }

    /**
     * Queues a caller's task on the same update thread, so it runs after work posted earlier.
     */
    public static void post(Runnable task) {
        updateHandler.post(task);
    }

    /**
     * Runs both max queries and up to two updates synchronously on the calling thread. pos is
     * written through notesPosUri keyed by notesId, and position_in_folder through notesFileUri
     * keyed by _id.
     */
    public static void adjustPositions(Context context, NotesData noteData) {
        PositionSnapshot snapshot = new PositionSnapshot();
        snapshot.maxPos = getMaxPos(context);
        snapshot.maxPosInFolder = getMaxPositionInFolder(context, noteData.getFolderId());

        // Moves the note to the end only when a positive maximum exists, the note is not already
        // at it, and its pos is not -1. For example, maxPos 7 and pos 3 writes pos 8.
        if (snapshot.maxPos > 0 &&
                noteData.getPos() != snapshot.maxPos && noteData.getPos() != -1) {
            ContentValues hValues = new ContentValues(2);
            hValues.put("pos", snapshot.maxPos + 1);
            context.getContentResolver().update(NotesProvider.notesPosUri, hValues, "notesId = " + noteData.getId(), null);
        }

        // The same rule applies in the folder: maxPosInFolder 4 and position 1 writes 5. A result
        // of -1 for an original-position folder skips this update.
        if (snapshot.maxPosInFolder > 0 && noteData.getPositionInFolder() != snapshot.maxPosInFolder &&
                noteData.getPositionInFolder() != -1) {
            ContentValues hValues = new ContentValues(2);
            hValues.put("position_in_folder", snapshot.maxPosInFolder + 1);
            context.getContentResolver().update(NotesProvider.notesFileUri, hValues, "_id = " + noteData.getId(), null);
        }
    }

    /**
     * Holds the two maxima read at the start of adjustPositions, so both are taken before either
     * update runs.
     */
    private static class PositionSnapshot {
        int maxPos;
        int maxPosInFolder;
    }
}
