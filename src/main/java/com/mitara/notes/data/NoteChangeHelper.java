/*
 * Turns a set of changed columns into a bit mask, puts the affected row ids and that mask into the
 * query of a notes or folders URI, and parses such a query back into key/value pairs. Callers pick
 * rows with a SelectionBuilder, queryNoteIds reads their _id values, and the build methods append
 * them in Arrays.toString form. NotesDataManager's observer later reads _id and the flag key back
 * from the notified URI.
 */
package com.mitara.notes.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.SelectionBuilder;

public class NoteChangeHelper {
    /**
     * Folder masks use bits 256 for title, 1024 for position, 2048 for source_id and 4096 for
     * deleted equal to 1; a deleted value of 0 or no deleted key adds nothing. For title plus
     * deleted=1 the result is 256 | 4096 = 4352.
     */
    static int computeFolderFlags(ContentValues contentValues) {
        int flags;
        int deletedFlag = 0;
        if (contentValues.containsKey("title")) {
            flags = 256;
        } else {
            flags = 0;
        }
        if (contentValues.containsKey("position")) {
            flags |= 1024;
        }
        if (contentValues.containsKey("source_id")) {
            flags |= 2048;
        }
        Integer asInteger = contentValues.getAsInteger("deleted");
        if (asInteger != null && asInteger.intValue() == 1) {
            deletedFlag = 4096;
        }
        return flags | deletedFlag;
    }

    /**
     * Each key present adds a bit: 256 title, 512 detail, 1024 favorite, 2048 formatting_mode,
     * 4096 source_id, 8192 notefolderid, 16384 folderid, 32768 conflict_id, 65536 for either
     * position_in_folder or pos, and 131072 only when deleted equals 1. Title and detail together
     * give 768.
     */
    private static int computeNoteFlags(ContentValues contentValues) {
        int flags;
        int sourceIdFlag;
        int deletedFlag = 0;
        if (contentValues.containsKey("favorite")) {
            flags = 1024;
        } else {
            flags = 0;
        }
        if (contentValues.containsKey("source_id")) {
            sourceIdFlag = 4096;
        } else {
            sourceIdFlag = 0;
        }
        flags |= sourceIdFlag;
        if (contentValues.containsKey("title")) {
            flags |= 256;
        }
        if (contentValues.containsKey("detail")) {
            flags |= 512;
        }
        if (contentValues.containsKey("notefolderid")) {
            flags |= 8192;
        }
        if (contentValues.containsKey("folderid")) {
            flags |= 16384;
        }
        if (contentValues.containsKey("formatting_mode")) {
            flags |= 2048;
        }
        if (contentValues.containsKey("conflict_id")) {
            flags |= 32768;
        }
        if (contentValues.containsKey("position_in_folder")) {
            flags |= 65536;
        }
        if (contentValues.containsKey("pos")) {
            flags |= 65536;
        }
        Integer asInteger = contentValues.getAsInteger("deleted");
        if (asInteger != null && asInteger.intValue() == 1) {
            deletedFlag = 131072;
        }
        return flags | deletedFlag;
    }

    /**
     * Returns the _id of every row the builder selects, in cursor order. A null or empty cursor
     * gives null rather than an empty array, and the cursor is closed in both cases.
     */
    private static int[] queryNoteIds(SelectionBuilder selectionBuilder, SQLiteDatabase database) {
        Cursor cursor = selectionBuilder.queryOrdered(database, new String[]{"_id"}, null);
        int[] ids = null;
        if (cursor != null && cursor.moveToFirst()) {
            ids = new int[cursor.getCount()];
            int i = 0;
            do {
                ids[i] = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                i++;
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return ids;
    }

    static Uri buildFolderChangeUri(SelectionBuilder selectionBuilder, SQLiteDatabase database, int flags) {
        return buildFolderChangeUriForIds(queryNoteIds(selectionBuilder, database), flags);
    }

    /**
     * Arrays.toString gives a query like ?_id=[3, 7]&folder_change_flag=4352. A null array gives
     * _id=null, which the observer cannot parse and so passes on as null ids.
     */
    static Uri buildFolderChangeUriForIds(int[] ids, int flags) {
        return Uri.parse(NotesProvider.notesFoldersUri + "?_id=" + Arrays.toString(ids) + "&folder_change_flag=" + flags);
    }

    static Uri buildNoteChangeUri(SelectionBuilder selectionBuilder, SQLiteDatabase database, int flags) {
        return buildNoteChangeUriForIds(queryNoteIds(selectionBuilder, database), flags);
    }

    static Uri buildNoteChangeUriFromValues(SelectionBuilder selectionBuilder, SQLiteDatabase database, ContentValues contentValues) {
        return buildNoteChangeUri(selectionBuilder, database, computeNoteFlags(contentValues));
    }

    static Uri buildNoteChangeUriForIds(int[] ids, int flags) {
        return Uri.parse(NotesProvider.notesFileUri + "?_id=" + Arrays.toString(ids) + "&note_change_flag=" + flags);
    }

    /**
     * Splits the query on & and each pair on =, keeping only the text up to a second =. A null
     * query, or any pair without a value, throws and makes the whole result null rather than a
     * partial map.
     */
    static Map<String, String> parseUriParams(Uri uri) {
        Map<String, String> params;
        try {
            String[] split = uri.getQuery().split("&");
            params = new HashMap();
            for (String param : split) {
                String[] keyValue = param.split("=");
                params.put(keyValue[0], keyValue[1]);
            }
        } catch (Exception e) {
            params = null;
        }
        return params;
    }

    public NoteChangeHelper() {
    }
}
