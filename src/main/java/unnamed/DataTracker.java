/*
 * Counts the notes and folders held by the notes content provider, stores each count through
 * NoteUtils, and builds a JSON status report only when some count or setting differs from the
 * stored one. buildStatusJson sends both provider queries through queryNotes, which lets a hook
 * dispatcher answer a query before the content resolver is asked. The values kept in NoteUtils are
 * shared state between calls, so a second call with no change in data or settings returns null.
 * getVersionCode decides whether the report carries the markdown setting.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.data.NotesProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DataTracker {
    /**
     * Passes the query arguments, in query order, and the JVM descriptor of query to the hook
     * dispatcher. When the result is flagged, its value is returned as the cursor and the resolver
     * is never queried.
     */
    private static Cursor queryNotes(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue hookResult = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", contentResolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (hookResult.isFlag()) {
            return (Cursor) hookResult.getValue();
        }
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    static JSONObject buildStatusJson() {
        ContentResolver contentResolver = NotesApplication.getAppContext().getContentResolver();
        Cursor noteCursor = queryNotes(contentResolver, NotesProvider.notesFileUri, new String[]{"markdown", "favorite", "folder_type", "notefolderid", "detail", "formatting_mode"}, "deleted!=1 AND folder_type!=3", null, null);
        int noteTotal = 0;
        int markdownCount = 0;
        int favoriteCount = 0;
        int richTextCount = 0;
        int plainTextCount = 0;
        if (noteCursor != null) {
            new ArrayList<>();
            // The total comes from the cursor's row count before iteration, so it stays right even
            // if reading a row throws and leaves the per-row counts partial.
            noteTotal = noteCursor.getCount();
            try {
                // An empty cursor skips the loop, and every per-row count stays 0.
                if (noteCursor.moveToFirst()) {
                    int markdownIndex = noteCursor.getColumnIndex("markdown");
                    int favoriteIndex = noteCursor.getColumnIndex("favorite");
                    int detailIndex = noteCursor.getColumnIndex("detail");
                    int formattingModeIndex = noteCursor.getColumnIndex("formatting_mode");
                    do {
                        if (noteCursor.getInt(markdownIndex) == 1) {
                            markdownCount++;
                        }
                        if (noteCursor.getInt(favoriteIndex) == 1) {
                            favoriteCount++;
                        }
                        if (noteCursor.getInt(formattingModeIndex) == 1) {
                            richTextCount++;
                        }
                        String detail = noteCursor.getString(detailIndex);
                        // A note counts as plain text only if its detail is non-empty and
                        // NoteUtils.countImageTags finds no image tags in it. A note with empty
                        // detail is not counted.
                        if (!TextUtils.isEmpty(detail) && NoteUtils.countImageTags(detail) == 0) {
                            plainTextCount++;
                        }
                    } while (noteCursor.moveToNext());
                }
            } catch (Exception e) {
                NotesLog.e("DataTracker, getStatus, note, exception:" + e.toString());
            } finally {
                // Closing in finally releases the cursor whether the loop finishes or throws.
                noteCursor.close();
            }
        }

        Cursor folderCursor = queryNotes(contentResolver, NotesProvider.notesFoldersUri, new String[]{"_id", "count", "preset"}, "deleted!=1", null, null);
        int folderTotal = 0;
        int recycleBinCount = 0;
        if (folderCursor != null) {
            try {
                if (folderCursor.moveToFirst()) {
                    // getCount includes the preset folders, which are subtracted after the loop.
                    // For example, 7 folder rows with 2 preset give folderTotal 5. If no row has
                    // _id 3, recycleBinCount stays 0.
                    int total = folderCursor.getCount();
                    int idIndex = folderCursor.getColumnIndex("_id");
                    int countIndex = folderCursor.getColumnIndex("count");
                    int presetIndex = folderCursor.getColumnIndex("preset");
                    int presetCount = 0;
                    do {
                        // the folder with _id 3 holds the recycle bin notes
                        if (folderCursor.getLong(idIndex) == 3L) {
                            recycleBinCount = folderCursor.getInt(countIndex);
                        }
                        if (folderCursor.getInt(presetIndex) == 1) {
                            presetCount++;
                        }
                    } while (folderCursor.moveToNext());
                    folderTotal = total - presetCount;
                }
            } catch (Exception e) {
                NotesLog.e("DataTracker, getStatus, folder, exception:" + e.toString());
            } finally {
                folderCursor.close();
            }
        }

        // Each compare-and-set pair below refreshes the stored value and marks the report as
        // needed. By the time the report is built, every stored value matches this call's counts.
        boolean changed = false;
        if (noteTotal != NoteUtils.getNoteCount()) {
            NoteUtils.setNoteCount(noteTotal);
            changed = true;
        }
        if (folderTotal != NoteUtils.getFolderCount()) {
            NoteUtils.setFolderCount(folderTotal);
            changed = true;
        }
        if (markdownCount != NoteUtils.getMarkdownCount()) {
            NoteUtils.setMarkdownCount(markdownCount);
            changed = true;
        }
        if (favoriteCount != NoteUtils.getFavoriteCount()) {
            NoteUtils.setFavoriteCount(favoriteCount);
            changed = true;
        }
        if (recycleBinCount != NoteUtils.getRecycleBinNoteCount()) {
            NoteUtils.setRecycleBinNoteCount(recycleBinCount);
            changed = true;
        }
        // The footer and markdown flags come from NoteUtils settings, not from the queries, and
        // are stored as 1 or 0 like the counts.
        int footerFlag = NoteUtils.isFooterNormal() ? 1 : 0;
        if (footerFlag != NoteUtils.getFooterFlag()) {
            NoteUtils.setFooterFlag(footerFlag);
            changed = true;
        }
        int markdownFlag = NoteUtils.isTextFormatTwo() ? 1 : 0;
        if (markdownFlag != NoteUtils.getMarkdownEnabled()) {
            NoteUtils.setMarkdownFlag(markdownFlag);
            changed = true;
        }
        if (plainTextCount != NoteUtils.getPlainTextCount()) {
            NoteUtils.setPlainTextCount(plainTextCount);
            changed = true;
        }
        if (richTextCount != NoteUtils.getRichNoteCount()) {
            NoteUtils.setRichNoteCount(richTextCount);
            changed = true;
        }
        // nothing changed since the last report
        if (!changed) {
            return null;
        }
        // The report uses this call's fresh counts. Every count key is always present, while
        // markdown_on depends on the version check below.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("notes_count", noteTotal);
            jSONObject.put("folders_count", folderTotal);
            jSONObject.put("star_count", favoriteCount);
            jSONObject.put("markdown_count", markdownCount);
            jSONObject.put("plain_text_count", plainTextCount);
            jSONObject.put("rich_text_count", richTextCount);
            jSONObject.put("recylebinnote_count", recycleBinCount);
            NoteUtils.isFooterNormal();
            // Because getVersionCode falls back to 0, markdown_on is also included when the
            // version cannot be read.
            if (getVersionCode() < 33) {
                jSONObject.put("markdown_on", NoteUtils.isTextFormatTwo() ? 1 : 0);
            }
            jSONObject.put("typesetting", NoteUtils.getTextFormat());
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the app's own versionCode through the package manager. The result stays 0 when no
     * application context is available or the lookup throws NameNotFoundException.
     */
    private static int getVersionCode() {
        int versionCode = 0;
        try {
            Context appContext = NotesApplication.getAppContext();
            if (appContext != null) {
                PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 128);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
