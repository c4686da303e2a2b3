/*
 * Computes note and folder statistics from the notes content provider, compares each figure with
 * the value cached through NotesUtil, saves every figure that changed, and returns a JSON snapshot
 * only when at least one differed. Both queries go through queryResolver, which consults
 * HeliosHookDispatcher before the ContentResolver. One pass over notes tallies markdown, favorite,
 * formatting-mode and image-free notes; a second pass over folders finds the recycle bin count and
 * the non-preset folders. getAppVersionCode decides whether one extra field goes into the JSON.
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
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteStatsCollector {
    /**
     * Takes the same arguments as ContentResolver.query; the dispatcher is shown the resolver, the
     * argument array and the method signature before any real query.
     */
    private static Cursor queryResolver(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue subsOneStreamCursor = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver",
                "query", resolver,
                new Object[]{uri, projection, selection, selectionArgs, sortOrder},
                "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;")
        );
        // A flagged result short-circuits: its value is cast to Cursor and returned, and the
        // resolver is not queried.
        if (subsOneStreamCursor.isFlag()) {
            return (Cursor) subsOneStreamCursor.getValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Returns null when every metric matches its cached value, or when building the JSON throws;
     * in both cases changed metrics are already written back, so a second call right after a
     * report returns null unless something changed in between.
     */
    static JSONObject collectStatus() {
        boolean update = false;
        int noteCount = 0;
        int folderCount = 0;
        int textCardCount = 0;
        int favoriteCount = 0;
        int markdownCount = 0;
        int picCardCount = 0;
        // Only markdown, favorite, detail and formatting_mode are read from each row.
        String[] projection = {
                "markdown",
                "favorite",
                "folder_type",
                "notefolderid",
                "detail",
                "formatting_mode",
        };
        ContentResolver resolver = NotesApplication.getAppContext().getContentResolver();
        // Rows with deleted=1 or folder_type=3 are left out, so every count below covers only the
        // remaining notes.
        Cursor cursor = queryResolver(resolver, NotesProvider.notesFileUri, projection, "deleted!=1 AND folder_type!=3", null, null);
        List<JSONObject> noteList = new ArrayList<>();
        if (cursor != null) {
            // Taken from getCount before iterating, so if a row throws partway, noteCount still
            // holds all rows while the per-type tallies hold only the rows processed before the
            // exception.
            noteCount = cursor.getCount();
            try {
                if (cursor.moveToFirst()) {
                    int indexMarkdown = cursor.getColumnIndex("markdown");
                    int indexStar = cursor.getColumnIndex("favorite");
                    int indexDetail = cursor.getColumnIndex("detail");
                    // getColumnIndex gives -1 for a missing column; the getInt call on it then
                    // throws, and the catch below logs it instead of propagating.
                    int isRichText = cursor.getColumnIndex("formatting_mode");
                    do {
                        if (cursor.getInt(indexMarkdown) == 1) {
                            markdownCount++;
                        }
                        if (cursor.getInt(indexStar) == 1) {
                            favoriteCount++;
                        }
                        if (cursor.getInt(isRichText) == 1) {
                            picCardCount++;
                        }
                        String note = cursor.getString(indexDetail);
                        // A note counts as plain text when its detail is non-empty and
                        // NotesUtil.getImageCount finds zero images in it; an empty detail is
                        // never counted here.
                        if (!TextUtils.isEmpty(note) && 0 == NotesUtil.getImageCount(note)) {
                            textCardCount++;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                NotesLog.logMessage("DataTracker, getStatus, note, exception:" + e.toString());
            } finally {
                cursor.close();
            }
        }
        String[] projectionFolder = {
                "_id",
                "count",
                "preset"
        };
        Cursor cursorFolder = queryResolver(resolver, NotesProvider.notesFoldersUri, projectionFolder, "deleted!=1", null, null);
        int recycleBinNoteCount = 0;
        if (cursorFolder != null) {
            try {
                if (cursorFolder.moveToFirst()) {
                    int amount = cursorFolder.getCount();
                    int indexId = cursorFolder.getColumnIndex("_id");
                    int indexCount = cursorFolder.getColumnIndex("count");
                    int indexPre = cursorFolder.getColumnIndex("preset");

                    int presetCount = 0;
                    do {
                        // folder id 3 holds the recycle bin's note count
                        if (cursorFolder.getLong(indexId) == 3) {
                            recycleBinNoteCount = cursorFolder.getInt(indexCount);
                        }
                        if (cursorFolder.getInt(indexPre) == 1) {
                            presetCount++;
                        }
                    } while (cursorFolder.moveToNext());
                    // Preset folders are excluded: 5 rows with 2 preset give folderCount 3.
                    // Because this runs only after the loop completes, an exception or an empty
                    // cursor leaves folderCount at 0.
                    folderCount = amount - presetCount;
                }
            } catch (Exception e) {
                NotesLog.logMessage("DataTracker, getStatus, folder, exception:" + e.toString());
            } finally {
                cursorFolder.close();
            }
        }
        // Each metric is compared with its cached value and written back as soon as it differs, so
        // update ends true if any one of them changed.
        if (noteCount != NotesUtil.getNoteCount()) {
            update = true;
            NotesUtil.setNoteCount(noteCount);
        }
        if (folderCount != NotesUtil.getFolderCount()) {
            update = true;
            NotesUtil.setFolderCount(folderCount);
        }
        if (markdownCount != NotesUtil.getMarkdownCount()) {
            update = true;
            NotesUtil.setMarkdownCount(markdownCount);
        }
        if (favoriteCount != NotesUtil.getFavoriteCount()) {
            update = true;
            NotesUtil.setFavoriteCount(favoriteCount);
        }
        if (recycleBinNoteCount != NotesUtil.getRecycleBinNoteCount()) {
            update = true;
            NotesUtil.setRecycleBinNoteCount(recycleBinNoteCount);
        }
        boolean footnoteFlag = NotesUtil.isFooterNormal();
        // Booleans are cached as 1 or 0, so a true setting is compared with a stored 1.
        if ((footnoteFlag ? 1 : 0) != NotesUtil.getFooterFlag()) {
            update = true;
            NotesUtil.setFooterFlag(footnoteFlag ? 1 : 0);
        }
        boolean markdownFlag = NotesUtil.isMarkdownEnabled();
        if ((markdownFlag ? 1 : 0) != NotesUtil.getMarkdownFlag()) {
            update = true;
            NotesUtil.setMarkdownFlag(markdownFlag ? 1 : 0);
        }
        if (textCardCount != NotesUtil.getTextNoteCount()) {
            update = true;
            NotesUtil.setTextNoteCount(textCardCount);
        }
        if (picCardCount != NotesUtil.getRichNoteCount()) {
            update = true;
            NotesUtil.setRichNoteCount(picCardCount);
        }
        if (!update) {
            return null;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("notes_count", noteCount);
            data.put("folders_count", folderCount);
            data.put("star_count", favoriteCount);
            data.put("markdown_count", markdownCount);
            data.put("plain_text_count", textCardCount);
            data.put("rich_text_count", picCardCount);
            data.put("recylebinnote_count", recycleBinNoteCount);
            NotesUtil.isFooterNormal();
            // markdown_on is sent only when the version code is below 33; a failed lookup returns
            // 0, so the field is sent then as well.
            if (getAppVersionCode() < 33) {
                data.put("markdown_on", NotesUtil.isMarkdownEnabled() ? 1 : 0);
            }
            data.put("typesetting", NotesUtil.getDefaultTextFormat());
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the version code of this app's own package, or 0 when no Context is available or the
     * lookup throws NameNotFoundException.
     */
    private static int getAppVersionCode() {
        int appCode = 0;
        Context context = NotesApplication.getAppContext();
        try {
            if (context != null) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 128);
                if (packageInfo != null) {
                    appCode = packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appCode;
    }
}
