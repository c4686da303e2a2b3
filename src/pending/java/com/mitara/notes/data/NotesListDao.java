/*
 * Wraps an AsyncQueryHandler that runs note-list queries and note updates against NotesProvider
 * off the calling thread, then reports results through two listener types. Updates started by the
 * public mutators use the UPDATE_DB token; their completion re-queries the current folder, and
 * that cursor goes to the Callback stored by the most recent mutator call. changeLocale queries
 * the preset-tip rows, rewrites each one's title and detail from localized string resources, and
 * re-queries the folder once the highest-indexed update completes. Plain list and search queries
 * go to the OnNotesListQueryCompleteListener together with their token.
 */
package com.mitara.notes.data;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.R;
import com.mitara.notes.folder.FolderId;
import com.mitara.notes.helper.PresetNotesHelper;
import com.mitara.notes.utils.NotesDebug;
import com.mitara.notes.utils.NotesUtil;

import java.util.Locale;

public class NotesListDao {
    /**
     * Columns for folder list queries; the same list as USER_QUERY but without "detail".
     */
    private static final String[] mProjection = new String[] { "_id",
            "modify_time", "pos", "location", "weather",
            "favorite", "call_timestamp", "call_search_number",
            "call_search_name", "dirty", "deleted", "source_id",
            "title", "weibo_text", "thumb_pic", "markdown",
            "preset_tip", "folderid", "position_in_folder",
            "deleted_time", "notefolderid", "folder_type"};

    /**
     * Columns for search queries against userSearchUri, which adds "detail" after "title".
     */
    private static final String[] USER_QUERY = new String[]{
            "_id", "modify_time", "pos", "location", "weather",
            "favorite", "call_timestamp", "call_search_number",
            "call_search_name", "dirty", "deleted", "source_id",
            "title", "detail", "weibo_text", "thumb_pic",
            "markdown", "preset_tip", "folderid",
            "position_in_folder", "deleted_time", "notefolderid",
            "folder_type"};

    /**
     * Tokens tell the shared handler's callbacks which flow a result belongs to; the (1 << 12)
     * ones are 4097 to 4101, distinct from LIST_SHOW_QUERY's 0.
     */
    private static final int UPDATE_DB = (1 << 12) + 1;
    private static final int QUERY_AFTER_UPDATE_DB = (1 << 12) + 2;
    private static final int LIST_SHOW_QUERY = 0;
    private static final int CHANGE_LOCALE_QUERY = (1 << 12) + 3;
    private static final int CHANGE_LOCALE_UPDATE = (1 << 12) + 4;
    private static final int CHANGE_LOCALE_QUERY_AFTER_UPDATE = (1 << 12) + 5;

    /**
     * Single slot shared by every mutator and changeLocale, so a later call replaces the callback
     * of one still in flight.
     */
    private Callback mUpdatePosCompleteListener;

    private OnNotesListQueryCompleteListener mListener;

    /**
     * Created at construction, so NotesApplication's app context must already exist when a
     * NotesListDao is built.
     */
    private MyAsyncQueryHandler mAsyncQueryHandler = new MyAsyncQueryHandler();
    /**
     * Localized string ids for preset rows, set in the CHANGE_LOCALE_QUERY branch and read again
     * in onUpdateComplete to find the last update's index.
     */
    int[] mTips;

    /**
     * A null locale reads from the app's own resources; otherwise a separate Resources is built
     * over the same assets and display metrics with the requested locale, keeping the current font
     * scale.
     */
    private String getStringByLocale(Locale locale, int id) {
        Context context = NotesApplication.getAppContext();
        String notes = "";
        if (locale == null) {
            notes = context.getResources().getString(id);
        } else {
            Configuration conf = new Configuration();    // Create a new configuration.
            conf.locale = locale;
            conf.fontScale = context.getResources().getConfiguration().fontScale;
            Resources resources = new Resources(context.getAssets(), context.getResources()
                    .getDisplayMetrics(), conf);     // new a resource object, use above configuration.
            notes = resources.getString(id);
        }
        return notes;
    }

    public NotesListDao() {
    }

    public void queryNotesByFolderId(FolderId folderId) {
        queryNotesByFolderId(folderId, LIST_SHOW_QUERY);
    }

    /**
     * Orders by "pos" unless NotesUtil says the folder keeps its own ordering, then by
     * "position_in_folder". Newest or highest position comes first either way.
     */
    private void queryNotesByFolderId(FolderId folderId, int queryToken) {
        int id = folderId.getId();
        String selection;
        String orderBy = "pos" + " DESC";
        if (!NotesUtil.isOriginalPosFolder(id)) {
            orderBy = "position_in_folder" + " DESC";
        }
        // An empty sync source id matches rows by numeric notefolderid; otherwise rows are matched
        // by the quoted folderid string.
        if (TextUtils.isEmpty(folderId.getSyncSourceId())) {
            selection = "notefolderid" + "=" + id + " AND " + "deleted" + "!=1"
                    + " AND " + "folder_type" + "!=" + 3;
        } else {
            selection = "folderid" + "= '" + folderId.getSyncSourceId() + "' AND "
                    + "deleted" + "!=1" + " AND " + "folder_type"
                    + "!=" + 3;
        }
        // Folder ids 1 to 4 replace the selection built above entirely. For example, id 2 lists
        // rows with favorite = 1 from any folder, and id 3 lists rows whose folder_type is 3.
        if (id == 2) {
            selection = "favorite" + "=" + 1 + " AND " + "folder_type" + " != "
                    + 3 + " AND " + "deleted" + "!=1";
        } else if (id == 3) {
            selection = "deleted" + "!=1" + " AND " + "folder_type" + " = "
                    + 3;
        } else if (id == 1) {
            selection = "deleted" + " !=1" + "  AND " + "folder_type" + " != "
                    + 3;
        } else if (id == 4) {
            selection = "call_timestamp" + " > 0" + " AND " + "deleted" + "!=1" + " AND " + "folder_type" + " != " + 3;
        }
        // The cookie is null; onQueryComplete picks the receiver from queryToken alone.
        mAsyncQueryHandler.startQuery(queryToken, null, NotesProvider.notesFileUri,
                mProjection, selection, null, orderBy);
    }


    public void queryNotesListViaSearchText(String text) {
        queryNotesListViaSearchText(LIST_SHOW_QUERY, text);
    }

    private void queryNotesListViaSearchText(int queryToken, String text) {
        // The three placeholders are filled, in order, by the three selectionArgs below for
        // detail, call number and call name.
        String selection = NotesUtil.createSearchSelection("detail",
                "call_search_number", "call_search_name");
        String orderBy = "pos" + " DESC";
        String searchText = text;
        // The folder comes from NotesUtil's current folder, not a parameter. The selection adds
        // the same folder restriction as queryNotesByFolderId, except that the sync-source-id case
        // is not handled here.
        int id = NotesUtil.getCurrentFolderId().getId();
        if (id == 2) {
            selection += " AND " + "favorite" + " =1 " + " AND " + "deleted" + " !=1"
                    + " " + " AND " + "folder_type" + " != "
                    + 3;
        } else if (id == 3) {
            selection += " AND " + "folder_type" + " = " + 3
                    + " AND " + "deleted" + " !=1" + " ";
        } else if (id == 4) {
            selection += " AND " + "call_timestamp" + " >0 " + " AND " + "deleted"
                    + " !=1" + " " + " AND " + "folder_type" + " != "
                    + 3;
        } else  if (id == 1) {
            selection += " AND " + "deleted" + " !=1" + " "
                    + " AND " + "folder_type"  + " != "
                    + 3;
        } else {
            selection += " AND " + "notefolderid" + " = " + id
                    + " AND " + "deleted" + " !=1" + " "
                    + " AND " + "folder_type"  + " != "
                    + 3;
        }
        // Each argument wraps the text in % wildcards, so "abc" becomes "%abc%" for all three
        // columns.
        String[] selectionArgs = new String[] { "%" + searchText + "%", "%" + searchText + "%",
                "%" + searchText + "%" };

        if (!NotesUtil.isOriginalPosFolder(id)) {
            orderBy = "position_in_folder" + " DESC";
        }

        mAsyncQueryHandler.startQuery(queryToken, null, NotesProvider.userSearchUri,
                USER_QUERY, selection, selectionArgs, orderBy);
    }

    /**
     * Packs source and target positions and note ids into ContentValues for the provider's
     * position URI to interpret. Selection and args are null because the provider reads everything
     * from the values.
     */
    public void updatePosInAll(int from, int from_notes_id, int to, int to_notes_id,
            Callback callback) {
        mUpdatePosCompleteListener = callback;
        ContentValues values = new ContentValues();
        values.put("from", from);
        values.put("to", to);
        values.put("from_notes_id", from_notes_id);
        values.put("to_notes_id", to_notes_id);
        mAsyncQueryHandler.startUpdate(UPDATE_DB, null, NotesProvider.CONTENT_URI_UPDATE_POS,
                values, null, null);
    }

    /**
     * Same payload as updatePosInAll, sent to the in-folder position URI instead.
     */
    public void updatePosInFolder(int from, int from_notes_id, int to, int to_notes_id,
            Callback callback) {
        mUpdatePosCompleteListener = callback;
        ContentValues values = new ContentValues();
        values.put("from", from);
        values.put("to", to);
        values.put("from_notes_id", from_notes_id);
        values.put("to_notes_id", to_notes_id);
        mAsyncQueryHandler.startUpdate(UPDATE_DB, null,
                NotesProvider.CONTENT_URI_UPDATE_POS_IN_FOLDER, values, null, null);
    }

    /**
     * Marks the row with folder_type 3, the value the id 3 listing selects, and clears favorite so
     * it drops out of favorites. It also resets the folder to notefolderid 1 with an empty
     * folderid and sets dirty.
     */
    public void moveNote2RecycleBin(long id, Callback callback) {
        mUpdatePosCompleteListener = callback;
        ContentValues cv = new ContentValues();
        cv.put("folder_type", 3);
        cv.put("favorite", 0);
        cv.put("dirty", 1);
        cv.put("notefolderid", 1);
        cv.put("folderid", "");
        mAsyncQueryHandler.startUpdate(UPDATE_DB, null, NotesProvider.URI_MOVE_2_NEW_FOLDER,
                cv, "_id" + " =" + id, null);
    }

    /**
     * Sets the deleted flag rather than removing the row; every list and search selection here
     * excludes deleted = 1.
     */
    public void deleteNote(long id, Callback callback) {
        mUpdatePosCompleteListener = callback;
        ContentValues cv = new ContentValues(1);
        cv.put("deleted", 1);
        mAsyncQueryHandler.startUpdate(UPDATE_DB, null, NotesProvider.notesFileUri, cv,
                "_id" + " =" + id, null);
    }

    /**
     * Reverses moveNote2RecycleBin's folder_type and folder reset but leaves favorite at 0.
     */
    public void restoreNoteFromRecyleBin(long id, Callback callback) {
        mUpdatePosCompleteListener = callback;
        ContentValues cv = new ContentValues(1);
        cv.put("folder_type", 0);
        cv.put("dirty", 1);
        cv.put("notefolderid", 1);
        cv.put("folderid", "");
        mAsyncQueryHandler.startUpdate(UPDATE_DB, null, NotesProvider.URI_MOVE_2_NEW_FOLDER,
                cv, "_id" + " =" + id, null);
    }

    /**
     * Sets dirty along with favorite, as the other mutators do.
     */
    public void starNote(boolean isChecked, long id, Callback callback) {
        mUpdatePosCompleteListener = callback;
        ContentValues cv = new ContentValues(2);
        cv.put("dirty", 1);
        cv.put("favorite", isChecked ? 1 : 0);
        mAsyncQueryHandler.startUpdate(UPDATE_DB, null, NotesProvider.URI_NOTE_STAR_UPDATE, cv,
                "_id" + " =" + id, null);
    }

    /**
     * Selects rows with preset_tip = 1 in descending _id order. The handler pairs the n-th row
     * with the n-th string id, so this order decides which text each row gets.
     */
    public void changeLocale(Callback callback) {
        mUpdatePosCompleteListener = callback;
        String where = "( " + "preset_tip" + " = 1)";
        mAsyncQueryHandler.startQuery(CHANGE_LOCALE_QUERY, null,
                NotesProvider.notesFileUri, new String[] { "_id", "detail" },
                where, null, "_id" + " DESC");
    }

    public void setNotesListQueryCompleteListener(OnNotesListQueryCompleteListener listener) {
        mListener = listener;
    }

    /**
     * All callbacks share the enclosing DAO's listener fields and mTips, so one DAO instance
     * drives one handler.
     */
    class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler() {
            super(NotesApplication.getAppContext().getContentResolver());
        }

        /**
         * Dispatches by token. QUERY_AFTER_UPDATE_DB and CHANGE_LOCALE_QUERY go to the stored
         * Callback; every other token goes to mListener, including LIST_SHOW_QUERY and
         * CHANGE_LOCALE_QUERY_AFTER_UPDATE.
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            super.onQueryComplete(token, cookie, cursor);
            if (token == QUERY_AFTER_UPDATE_DB) {
                if (mUpdatePosCompleteListener != null) {
                    mUpdatePosCompleteListener.onComplete(cursor);
                }
            } else if (token == CHANGE_LOCALE_QUERY) {
                // The callback gets the cursor before the loop below walks it with moveToNext.
                mUpdatePosCompleteListener.onComplete(cursor);
                // The two tip orders differ. For example, on a full install the highest-_id preset
                // row gets preset_tip1_create_note, otherwise it gets preset_note_002.
                if (NotesUtil.isUpdateFormDBVersion25()) {
                    if (NotesUtil.isFullInstall()) {
                        mTips = new int[] { R.string.preset_tip1_create_note,
                            R.string.preset_tip2_long_press_sort,
                            R.string.preset_tip3_delete_note,
                            R.string.preset_tip4_insert_image,
                            R.string.preset_tip5_markdown,
                            R.string.preset_tip6_share_by_link,
                            R.string.preset_tip7_share_by_align_img,
                            R.string.preset_tip8_web_notes,
                            R.string.preset_tip9_weibo_reward,
                            R.string.preset_note_002
                        };
                    } else {
                        mTips = new int[] { R.string.preset_note_002,
                            R.string.preset_tip9_weibo_reward,
                            R.string.preset_tip4_insert_image,
                            R.string.preset_tip1_create_note,
                            R.string.preset_tip2_long_press_sort,
                            R.string.preset_tip3_delete_note,
                            R.string.preset_tip5_markdown,
                            R.string.preset_tip6_share_by_link,
                            R.string.preset_tip7_share_by_align_img,
                            R.string.preset_tip8_web_notes
                        };
                    }
                    int i = 0;
                    String tempDetail = "";
                    // Each row's index i is passed as the update cookie, so onUpdateComplete can
                    // tell which update just finished.
                    if (null != cursor) {
                        while (cursor.moveToNext()) {
                            ContentValues cv = new ContentValues();
                            tempDetail = getStringByLocale(NotesApplication.getAppContext().getResources()
                                            .getConfiguration().locale, mTips[i]);
                            // For the image tip, the detail is rewritten by NotesUtil. The title
                            // is the text before the first newline after image spans become "\n";
                            // other tips take formatTitle's result.
                            if (mTips[i] == R.string.preset_tip4_insert_image) {
                                tempDetail = NotesUtil.getNewDetail(tempDetail);
                                String replaceDetail = NotesUtil.replaceImageSpanByNewString(tempDetail, "\n");
                                cv.put("title", replaceDetail.split("\n")[0]);
                            } else {
                                cv.put("title", NotesUtil.formatTitle(tempDetail));
                            }
                            cv.put("detail", tempDetail);
                            int id = cursor.getInt(cursor.getColumnIndex("_id"));
                            startUpdate(CHANGE_LOCALE_UPDATE, i, NotesProvider.notesFileUri,
                                    cv, "_id" + " =" + id, null);
                            i++;
                        }
                    }
                } else {
                    // Uses PresetNotesHelper's id list in place of mTips, and formatTitle for
                    // every row.
                    PresetNotesHelper helper = new PresetNotesHelper();
                    int[] tips = helper.getPresetNotesIDs();
                    int i = 0;
                    String detail = "";
                    if (null != cursor) {
                        while (cursor.moveToNext()) {
                            ContentValues cv = new ContentValues();
                            detail = getStringByLocale(NotesApplication.getAppContext().getResources()
                                    .getConfiguration().locale, tips[i]);
                            cv.put("title", NotesUtil.formatTitle(detail));
                            cv.put("detail", detail);
                            int id = cursor.getInt(cursor.getColumnIndex("_id"));
                            startUpdate(CHANGE_LOCALE_UPDATE, i, NotesProvider.notesFileUri,
                                    cv, "_id" + " =" + id, null);
                            i++;
                        }
                    }
                }

            } else {
                if (mListener != null) {
                    mListener.onNotesListQueryComplete(token, cursor);
                }
            }
        }

        @Override
        protected void onUpdateComplete(int token, Object cookie, int result) {
            super.onUpdateComplete(token, cookie, result);
            // Re-queries the folder that is current when the update finishes, not necessarily the
            // one shown when the mutator was called.
            if (token == UPDATE_DB) {
                queryNotesByFolderId(NotesUtil.getCurrentFolderId(), QUERY_AFTER_UPDATE_DB);
            } else if (token == CHANGE_LOCALE_UPDATE) {
                // The cookie is the boxed loop index set in onQueryComplete.
                NotesDebug.d("onUpdateComplete: " + cookie);
                if (NotesUtil.isUpdateFormDBVersion25()) {
                    // With ten tips, count is 9, so only the update carrying cookie 9, the last
                    // one started, triggers the re-query.
                    int count = mTips.length - 1;
                    if ((Integer) cookie == count) {
                        // All presetNotes are updated.
                        queryNotesByFolderId(NotesUtil.getCurrentFolderId(),
                                CHANGE_LOCALE_QUERY_AFTER_UPDATE);
                    }
                } else {
                    // Rebuilds the helper's id list to get the same length the query branch used.
                    PresetNotesHelper helper = new PresetNotesHelper();
                    int[] tips = helper.getPresetNotesIDs();
                    int count = tips.length - 1;
                    if ((Integer) cookie == count) {
                        // All presetNotes are updated.
                        queryNotesByFolderId(NotesUtil.getCurrentFolderId(),
                                CHANGE_LOCALE_QUERY_AFTER_UPDATE);
                    }
                }

            }
        }
    }

    /**
     * Receives the cursor of the folder re-query after a mutator's update, or the preset-row
     * cursor from changeLocale.
     */
    public interface Callback {
        void onComplete(Cursor cursor);
    }

    /**
     * Receives the token so a listener can tell a plain list or search result (0) from the
     * re-query after a locale change.
     */
    public interface OnNotesListQueryCompleteListener {
        void onNotesListQueryComplete(int token, Cursor cursor);
    }
}
