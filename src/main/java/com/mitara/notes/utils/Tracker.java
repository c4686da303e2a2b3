/*
 * Forwards analytics events to the shared Agent instance, resolving each string resource id to its
 * text through NotesApplication.getAppContext() before the call. Beyond the thin pass-through
 * methods, it builds status snapshots. reportAllStatus walks the matching notes, buckets each
 * note's text length and image-tag count into labels from string arrays, then reports note-count,
 * markdown and setting summaries before calling folderStatus for per-folder counts.
 * reportDataTracker applies the same text and image buckets to one note, labelled by its id.
 */
package com.mitara.notes.utils;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.R;
import com.mitara.notes.data.NotesProvider;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import mitara.app.tracker.Agent;

public class Tracker {

    /**
     * Sub-tags that folderStatus passes to onStatusDataChanged to tell folder counts apart; the
     * first three are chosen per folder row, and the last labels the user-folder total.
     */
    private static final String STAR_NOTES_COUNT = "STAR_NOTES_COUNT";
    private static final String RECYCLE_NOTES_COUNT = "RECYCLE_NOTES_COUNT";
    private static final String USER_CREATE_FOLDER_NOTES_COUNT = "USER_CREATE_FOLDER_NOTES_COUNT";
    private static final String USER_CREATE_FOLDER_COUNT = "USER_CREATE_FOLDER_COUNT";

    /**
     * Every forwarding method calls Agent.getInstance() through here rather than holding the agent
     * in a field.
     */
    private static Agent agent() {
        return Agent.getInstance();
    }

    /**
     * Lets callers pass R.string ids, which are turned into the event names the agent receives.
     */
    private static String getString(int resId) {
        return NotesApplication.getAppContext().getResources().getString(resId);
    }

    public static void init(Application app) {
        agent().init(app);
    }

    public static void flush() {
        agent().flush();
    }

    /**
     * Despite its name, accountName is a string resource id, resolved to the event name before
     * forwarding.
     */
    public static void onClick(int accountName, String dataString) {
        agent().onClick(getString(accountName), dataString);
    }

    public static void onStatusDataDeleted(final int nameResId, final String subTag) {
        agent().onStatusDataDeleted(getString(nameResId), subTag);
    }

    public static void onStatusDataChanged(int nameResId, String subTag, final String data) {
        agent().onStatusDataChanged(getString(nameResId), subTag, data);
    }

    /**
     * Runs the full report on a new thread so the provider queries don't block the caller; each
     * call starts another thread, and nothing waits for it to finish.
     */
    public static void onStatusData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportAllStatus();
            }
        }).start();
    }

    private static void reportAllStatus() {
        // Only detail and markdown are read; the selection drops rows flagged deleted and rows
        // whose folder_type is 3.
        final String[] projection = new String[] { "detail", "markdown" };
        String selection = "deleted!=1 AND folder_type!=3";
        final ContentResolver resolver = NotesApplication.getAppContext().getContentResolver();
        final Cursor cursor = resolver.query(NotesProvider.notesFileUri, projection, selection, null, null);

        if (cursor != null) {
            int count;
            int markdownCount = 0;
            // The row count is captured before iterating and is later bucketed as the note total.
            count = cursor.getCount();

            Resources r = NotesApplication.getAppContext().getResources();
            String[] dataTextCountItem = r.getStringArray(R.array.data_tracker_detail_text_count_item);
            String[] dataImageCountItem = r.getStringArray(R.array.data_tracker_detail_image_count_item);

            // The finally block closes the cursor even if per-row reporting throws.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Only an exact value of 1 counts as a markdown note.
                        final int markdown = cursor.getInt(cursor.getColumnIndex("markdown"));
                        if (markdown == 1) {
                            markdownCount++;
                        }
                        int textCount = 0;
                        int imageCount = 0;
                        String data = null;
                        final String content = cursor.getString(cursor.getColumnIndex("detail"));
                        // A null or empty detail leaves both counts at zero, so that note falls
                        // into the first text and first image bucket.
                        if (!TextUtils.isEmpty(content)) {
                            textCount = NotesUtil.getStringLength(content);
                            // Each match of an image tag carrying w, h, describe and name
                            // attributes adds one; the lazy .*? keeps each match as short as
                            // possible.
                            final Pattern p = Pattern.compile("<image w=.*? h=.*? describe=.*? name=.*?>");
                            final Matcher m = p.matcher(content);
                            while (m.find()) {
                                imageCount++;
                            }
                        }
                        // Text buckets are under 50, 50 to 140 inclusive, 141 to 499, 500 to 999,
                        // 1000 to 4999, 5000 to 9999, and 10000 up; for example, 140 picks item 1
                        // and 141 picks item 2. The array needs at least seven entries, and a
                        // negative count matches no branch and sends null.
                        if (textCount >= 0 && textCount < 50) {
                            data = dataTextCountItem[0];
                        } else if (textCount >= 50 && textCount <= 140) {
                            data = dataTextCountItem[1];
                        } else if (textCount > 140 && textCount < 500) {
                            data = dataTextCountItem[2];
                        } else if (textCount >= 500 && textCount < 1000) {
                            data = dataTextCountItem[3];
                        } else if (textCount >= 1000 && textCount < 5000) {
                            data = dataTextCountItem[4];
                        } else if (textCount >= 5000 && textCount < 10000) {
                            data = dataTextCountItem[5];
                        } else if (textCount >= 10000) {
                            data = dataTextCountItem[6];
                        }
                        // One event is sent per note; the null sub-tag means every note reports
                        // under the same name.
                        onStatusDataChanged(R.string.data_tracker_detail_text_count, null, data);
                        // Cleared so the image bucket starts without the text label.
                        data = null;
                        // Image buckets are 0, 1 to 4, 5 to 9, 10 to 19, and 20 up; for example, 7
                        // tags picks item 2. The array needs at least five entries.
                        if (imageCount == 0) {
                            data = dataImageCountItem[0];
                        } else if (imageCount >= 1 && imageCount < 5) {
                            data = dataImageCountItem[1];
                        } else if (imageCount >= 5 && imageCount < 10) {
                            data = dataImageCountItem[2];
                        } else if (imageCount >= 10 && imageCount < 20) {
                            data = dataImageCountItem[3];
                        } else if (imageCount >= 20) {
                            data = dataImageCountItem[4];
                        }
                        onStatusDataChanged(R.string.data_tracker_detail_image_count_rls, null, data);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }

            String data = null;
            // The note total falls into four bands: under 10, 10 to 49, 50 to 99, and 100 up; for
            // example, 64 notes picks item 2.
            if (count >= 0 && count < 10) {
                data = r.getStringArray(R.array.data_tracker_list_notes_count_item)[0];
            } else if (count >= 10 && count < 50) {
                data = r.getStringArray(R.array.data_tracker_list_notes_count_item)[1];
            } else if (count >= 50 && count < 100) {
                data = r.getStringArray(R.array.data_tracker_list_notes_count_item)[2];
            } else if (count >= 100) {
                data = r.getStringArray(R.array.data_tracker_list_notes_count_item)[3];
            }
            onStatusDataChanged(R.string.data_tracker_list_notes_count_rls, null, data);

            data = null;
            // Markdown notes reuse the note-total array and bands, so 12 markdown notes reports
            // item 1.
            if (markdownCount >= 0 && markdownCount < 10) {
                data = r.getStringArray(R.array.data_tracker_list_notes_count_item)[0];
            } else if (markdownCount >= 10 && markdownCount < 50) {
                data = r.getStringArray(R.array.data_tracker_list_notes_count_item)[1];
            } else if (markdownCount >= 50 && markdownCount < 100) {
                data = r.getStringArray(R.array.data_tracker_list_notes_count_item)[2];
            } else if (markdownCount >= 100) {
                data = r.getStringArray(R.array.data_tracker_list_notes_count_item)[3];
            }
            onStatusDataChanged(R.string.data_tracker_markdown_notes_count_rls, null, data);

            boolean markdownEnable = NotesUtil.isMarkdownEnabled();
            // Concatenating with an empty string sends the boolean as "true" or "false".
            onStatusDataChanged(R.string.setting_markdown_switch_on, null, markdownEnable + "");
        }
        // Folder counts are reported even when the notes query returned a null cursor.
        folderStatus();
    }

    /**
     * Reports one count per non-built-in folder row, then the number of user folders; a single
     * JSONObject is reused, with "value" overwritten for each row.
     */
    private static void folderStatus() {
        Cursor cursor = null;
        JSONObject json = new JSONObject();
        int folderId;
        int nameResId = R.string.data_tracker_notes_folder;
        String subTag = null;

        try {
            cursor = NotesApplication.getAppContext().getContentResolver().query(NotesProvider.notesFoldersUri,
                    new String[] { "_id", "count" }, "deleted!=1", null, null);

            // Returning here still runs the finally block but skips the user-folder report at the
            // end.
            if (cursor == null) {
                return;
            }

            while (cursor.moveToNext()) {
                folderId = cursor.getInt(cursor.getColumnIndex("_id"));
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                json.put("value", count);
                // Folder id 3 maps to the recycle sub-tag, id 2 to the star sub-tag, and any id
                // other than 1 to 4 to the user-folder sub-tag.
                if (folderId == 3) {
                    subTag = RECYCLE_NOTES_COUNT;
                } else if (folderId == 2) {
                    subTag = STAR_NOTES_COUNT;
                } else if (folderId == 1 || folderId == 4) {
                    // Ids 1 and 4 get a null sub-tag, so the guard below skips reporting them.
                    subTag = null;
                } else {
                    subTag = USER_CREATE_FOLDER_NOTES_COUNT;
                }
                if (!TextUtils.isEmpty(subTag) && !TextUtils.isEmpty(json.toString())) {
                    onStatusDataChanged(nameResId, subTag, json.toString());
                }
                // Reset so the next row must pick its own sub-tag.
                subTag = null;
            }
            // Total rows minus the four built-in folders; for example, 7 rows gives 3. If the
            // query or a put throws first, json keeps whatever it held last, and that is what the
            // final report sends.
            json.put("value", cursor.getCount() - 4 /* Except the four built-in folders (ids 1 to 4) */);
        } catch (Exception e) {
            NotesDebug.error("FolderTracker, query exception:" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The user-folder total is reported after the cursor is closed, outside the try.
        subTag = USER_CREATE_FOLDER_COUNT;
        if (!TextUtils.isEmpty(subTag) && !TextUtils.isEmpty(json.toString())) {
            onStatusDataChanged(nameResId, subTag, json.toString());
        }
    }

    /**
     * Applies the same thresholds as reportAllStatus, but the counts come from the caller and both
     * events carry the sub-tag "Notes_" + id, so each note is reported under its own tag.
     */
    public static void reportDataTracker(final long id, final int textCount, final int imageCount) {
        String data = null;
        String[] dataTextCountItem = NotesApplication.getAppContext().getResources()
                .getStringArray(R.array.data_tracker_detail_text_count_item);
        if (textCount >= 0 && textCount < 50) {
            data = dataTextCountItem[0];
        } else if (textCount >= 50 && textCount <= 140) {
            data = dataTextCountItem[1];
        } else if (textCount > 140 && textCount < 500) {
            data = dataTextCountItem[2];
        } else if (textCount >= 500 && textCount < 1000) {
            data = dataTextCountItem[3];
        } else if (textCount >= 1000 && textCount < 5000) {
            data = dataTextCountItem[4];
        } else if (textCount >= 5000 && textCount < 10000) {
            data = dataTextCountItem[5];
        } else if (textCount >= 10000) {
            data = dataTextCountItem[6];
        }
        onStatusDataChanged(R.string.data_tracker_detail_text_count_rls, "Notes_" + id, data);
        data = null;
        String[] dataImageCountItem = NotesApplication.getAppContext().getResources()
                .getStringArray(R.array.data_tracker_detail_image_count_item);
        if (imageCount == 0) {
            data = dataImageCountItem[0];
        } else if (imageCount >= 1 && imageCount < 5) {
            data = dataImageCountItem[1];
        } else if (imageCount >= 5 && imageCount < 10) {
            data = dataImageCountItem[2];
        } else if (imageCount >= 10 && imageCount < 20) {
            data = dataImageCountItem[3];
        } else if (imageCount >= 20) {
            data = dataImageCountItem[4];
        }
        // The image bucket is chosen with the same bands as in reportAllStatus; for example, 0
        // images picks item 0.
        onStatusDataChanged(R.string.data_tracker_detail_image_count_rls, "Notes_" + id, data);
    }
}
