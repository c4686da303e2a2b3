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
     * The call goes to the interceptor first. When it intercepts, its result is returned and the
     * provider is not queried.
     */
    private static Cursor queryNotes(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue hookResult = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", contentResolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (hookResult.isFlag()) {
            return (Cursor) hookResult.getValue();
        }
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Counts notes and folders and stores any count that has changed in NoteUtils. Returns null
     * when nothing changed, or a JSON object of the current counts when something did.
     */
    static JSONObject buildStatusJson() {
        ContentResolver contentResolver = NotesApplication.getAppContext().getContentResolver();
        // Deleted notes and notes whose folder_type is 3 are left out of every note count.
        Cursor query = queryNotes(contentResolver, NotesProvider.notesFileUri, new String[]{"markdown", "favorite", "folder_type", "notefolderid", "detail", "formatting_mode"}, "deleted!=1 AND folder_type!=3", null, null);
        int noteTotal = 0;
        int markdownCount = 0;
        int favoriteCount = 0;
        int richTextCount = 0;
        int plainTextCount = 0;
        if (query != null) {
            new ArrayList<>();
            // The total comes from the row count before the loop runs. If a row fails partway
            // through, the total stays complete while the other counts cover only the rows read so
            // far.
            noteTotal = query.getCount();
            try {
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("markdown");
                    int columnIndex2 = query.getColumnIndex("favorite");
                    int columnIndex3 = query.getColumnIndex("detail");
                    int columnIndex4 = query.getColumnIndex("formatting_mode");
                    do {
                        if (query.getInt(columnIndex) == 1) {
                            markdownCount++;
                        }
                        if (query.getInt(columnIndex2) == 1) {
                            favoriteCount++;
                        }
                        if (query.getInt(columnIndex4) == 1) {
                            richTextCount++;
                        }
                        String string2 = query.getString(columnIndex3);
                        // A plain-text note has a non-empty detail with no image tags.
                        if (!TextUtils.isEmpty(string2) && NoteUtils.countImageTags(string2) == 0) {
                            plainTextCount++;
                        }
                    } while (query.moveToNext());
                }
            } catch (Exception e) {
                NotesLog.e("DataTracker, getStatus, note, exception:" + e.toString());
            } finally {
                query.close();
            }
        }

        // Rows from both queries are counted only if the cursor is not null. A null cursor leaves
        // those counts at 0.
        Cursor query2 = queryNotes(contentResolver, NotesProvider.notesFoldersUri, new String[]{"_id", "count", "preset"}, "deleted!=1", null, null);
        int folderTotal = 0;
        int recycleBinCount = 0;
        if (query2 != null) {
            try {
                if (query2.moveToFirst()) {
                    // Preset folders are not counted. For example, 7 folder rows with 2 presets
                    // give folderTotal 5.
                    int total = query2.getCount();
                    int columnIndex5 = query2.getColumnIndex("_id");
                    int columnIndex6 = query2.getColumnIndex("count");
                    int columnIndex7 = query2.getColumnIndex("preset");
                    int presetCount = 0;
                    do {
                        // the folder with _id 3 holds the recycle bin notes
                        if (query2.getLong(columnIndex5) == 3L) {
                            recycleBinCount = query2.getInt(columnIndex6);
                        }
                        if (query2.getInt(columnIndex7) == 1) {
                            presetCount++;
                        }
                    } while (query2.moveToNext());
                    // If the loop throws, this line never runs and folderTotal stays 0.
                    folderTotal = total - presetCount;
                }
            } catch (Exception e2) {
                NotesLog.e("DataTracker, getStatus, folder, exception:" + e2.toString());
            } finally {
                query2.close();
            }
        }

        // Each changed value is saved before the JSON is built. The next call compares against
        // these saved values, so a change is reported only once, even if building the JSON fails
        // below.
        boolean z = false;
        if (noteTotal != NoteUtils.getNoteCount()) {
            NoteUtils.setNoteCount(noteTotal);
            z = true;
        }
        if (folderTotal != NoteUtils.getFolderCount()) {
            NoteUtils.setFolderCount(folderTotal);
            z = true;
        }
        if (markdownCount != NoteUtils.getMarkdownCount()) {
            NoteUtils.setMarkdownCount(markdownCount);
            z = true;
        }
        if (favoriteCount != NoteUtils.getFavoriteCount()) {
            NoteUtils.setFavoriteCount(favoriteCount);
            z = true;
        }
        if (recycleBinCount != NoteUtils.getRecycleBinNoteCount()) {
            NoteUtils.setRecycleBinNoteCount(recycleBinCount);
            z = true;
        }
        int footerFlag = NoteUtils.isFooterNormal() ? 1 : 0;
        if (footerFlag != NoteUtils.getFooterFlag()) {
            NoteUtils.setFooterFlag(footerFlag);
            z = true;
        }
        int markdownFlag = NoteUtils.isTextFormatTwo() ? 1 : 0;
        if (markdownFlag != NoteUtils.getMarkdownEnabled()) {
            NoteUtils.setMarkdownFlag(markdownFlag);
            z = true;
        }
        if (plainTextCount != NoteUtils.getPlainTextCount()) {
            NoteUtils.setPlainTextCount(plainTextCount);
            z = true;
        }
        if (richTextCount != NoteUtils.getRichNoteCount()) {
            NoteUtils.setRichNoteCount(richTextCount);
            z = true;
        }
        // nothing changed since the last report
        if (!z) {
            return null;
        }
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
            // markdown_on is sent only while the installed version code is below 33.
            if (getVersionCode() < 33) {
                jSONObject.put("markdown_on", NoteUtils.isTextFormatTwo() ? 1 : 0);
            }
            jSONObject.put("typesetting", NoteUtils.getTextFormat());
            return jSONObject;
        } catch (JSONException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 0 when there is no app context or the package is not found.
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
