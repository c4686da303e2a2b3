/*
 * Creates and migrates the SQLite database behind the notes app. notes_file holds the note rows,
 * notes_pos maps note ids to list positions, and notes_folders holds four preset folders. onCreate
 * builds the current schema with createNotesTable, inserts the preset tip notes from
 * PresetNotesHelper at positions 1..n, then seeds the folders with a note count. onUpgrade enters
 * a fall-through switch at the stored version and runs each upgradeDatabaseToVersionN step in
 * order, each inside its own begin/endTransaction pair, until the target version is reached. A
 * step that throws, or a stored version with no case, leads to the three tables being dropped and
 * rebuilt by onCreate, which onDowngrade always does. Several steps append a preset tip one past
 * the largest position in notes_pos.
 */
package com.mitara.notes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.mitara.notes.R;
import com.mitara.notes.helper.PresetNotesHelper;
import com.mitara.notes.utils.NotesDebug;
import com.mitara.notes.utils.NotesUtil;

public class NotesDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "NotesDatabaseHelper";

    public static final String TABLE_NOTES = "notes_file";
    public static final String TABLE_NOTES_POS = "notes_pos";
    /**
     * Temporary name for the existing notes_file while upgrade steps 6, 7 and 13 rebuild it; each
     * of them drops it once its rows are copied.
     */
    public static final String TABLE_NOTES_OLD = "old_notes_file";
    public static final String TABLE_NOTES_FOLDERS = "notes_folders";

    /**
     * Folder a note belongs to; createNotesTable defaults it to 1, the DEF_FOLDER_ID, and upgrade
     * step 23 rewrites older negative ids to 1..4.
     */
    public static final String NOTES_FOLDER_ID = "notefolderid";
    public static final String POSITION_IN_FOLDER = "position_in_folder";
    public static final String NOTES_FOLDER_SYNC_ID = "folderid";
    public static final String DELETED_TIME = "deleted_time";

    /** columns in notes_file table */
    public static final String NOTES_ID = "notesId";
    /**
     * Old order column: steps 6 and 7 add it to notes_file, and step 13 moves its values into
     * notes_pos, where it is paired with NOTES_ID. The notes_file schema from createNotesTable has
     * no such column.
     */
    public static final String POSITION = "pos";

    public static final String SOURCEID = "source_id";
    public static final String THUMB_PIC = "thumb_pic";
    public static final String WEIBOTEXT = "weibo_text";
    public static final String WEATHER = "weather";
    public static final String FAVORITE = "favorite";
    public static final String DETAIL = "detail";
    public static final String LOCATION = "location";
    public static final String MODIFY_TIME = "modify_time";
    public static final String TITLE = "title";
    /**
     * Not part of createNotesTable; only steps 6 and 7 add it, and step 13 does not carry it over
     * because it is absent from NOTES_COLUMNS.
     */
    public static final String CALLINFO = "call_info";
    public static final String CALL_NUMBER = "call_search_number";
    public static final String CALL_NAME = "call_search_name";
    public static final String CALL_TIMESTAMP = "call_timestamp";
    public static final String DELETED = "deleted";
    public static final String DIRTY = "dirty";
    public static final String MARKDOWN = "markdown";
    /**
     * Rows inserted by insertPresetTip and insertImagePresetTip get 1. Step 15 resets every row to
     * 0 and sets 1 on ids 1 to 4, and step 20 finds preset rows by this flag.
     */
    public static final String PRESET_TIP = "preset_tip";
    public static final String NOTES_CONTENT_MD5 = "notes_content_md5";
    public static final String POS_DIRTY = "pos_dirty";
    /**
     * Step 23 counts notes with value 3 only in the recycle bin folder and leaves them out of the
     * other three folder counts.
     */
    public static final String NOTES_FOLDER_TYPE = "folder_type";
    /**
     * Columns that step 13 copies from the old notes table. POSITION in this list is routed into
     * notes_pos instead of notes_file, and any old column missing from the list is dropped.
     */
    public static final String[] NOTES_COLUMNS = new String[] {
        "_id", MODIFY_TIME, LOCATION, WEATHER, FAVORITE, CALL_TIMESTAMP, CALL_NUMBER,
        CALL_NAME, DIRTY, DELETED, SOURCEID, TITLE, DETAIL, WEIBOTEXT, THUMB_PIC, POSITION
    };
    public static final String NOTES_WEBPAGE_SHARED = "notes_webpage_shared";

    /** columns in notes_folders table */
    public static final String FOLDER_TITLE = "title";
    public static final String FOLDER_COUNT = "count";
    public static final String FOLDER_SOURCEID = "source_id";
    public static final String FOLDER_PRESET = "preset";
    public static final String FOLDER_POSITION = "position";
    public static final String FOLDER_CREATETIME = "create_time";
    public static final String FOLDER_MODIFYTIME = "modify_time";
    public static final String FOLDER_DIRTY = "dirty";
    public static final String FOLDER_DELETED = "deleted";

    /**
     * Ids of the four preset folders. They follow the insert order in initDefaultFolders and step
     * 23, where _id starts at 1 and rises by one per title.
     */
    public static final int DEF_FOLDER_ID = 1;
    public static final int STAR_FOLDER_ID = 2;
    public static final int RECYCLE_BIN = 3;
    public static final int CALL_FOLDER_ID = 4;
    /**
     * Negative folder ids found in older data; step 23 maps -100, -99, -97 and -98 to 1, 2, 3 and
     * 4.
     */
    public static final int OLD_DEF_FOLDER_ID = -100;
    public static final int OLD_STAR_FOLDER_ID = -99;
    public static final int OLD_CALL_FOLDER_ID = -98;
    public static final int OLD_RECYCLE_BIN = -97;
    /**
     * Resolves the string resources used for preset notes and folder titles during creation and
     * upgrade steps.
     */
    private Context mContext;

    /**
     * The name and version go straight to SQLiteOpenHelper, which compares the version with the
     * stored one to decide between onCreate, onUpgrade and onDowngrade.
     */
    public NotesDatabaseHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    /**
     * Order matters: the notes table must exist before the preset tips are inserted, and the tips
     * must exist before initDefaultFolders counts them for the first folder. onUpgrade and
     * onDowngrade also call this after dropping the tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createNotesTable(db);
        insertDefaultRows(db);
        initDefaultFolders(db);
        // Flags a fresh install to NotesUtil; onUpgrade sets the same flag to false.
        NotesUtil.setFullInstall(true);
    }

    /**
     * Inserts the four preset folders with fixed explicit ids 1 to 4, so it expects notes_folders
     * to be empty.
     */
    private void initDefaultFolders(SQLiteDatabase db) {
        int[] titles = { R.string.folder_all_notes, R.string.folder_star, R.string.folder_recycle_bin,
                R.string.folder_calling };
        Cursor notesCursor = null;
        try {
            int count = 0;
            int defId = DEF_FOLDER_ID;
            // Counts every note whose deleted flag is not 1; on a fresh database these are just
            // the preset tips. The count stays 0 when the cursor is empty.
            notesCursor = db.query(TABLE_NOTES, null, DELETED + " != 1", null, null, null, null);
            if (notesCursor != null && notesCursor.moveToFirst()) {
                count = notesCursor.getCount();
            }
            // Ids come from defId, so the title order fixes the mapping: all notes 1, star 2,
            // recycle bin 3, calling 4, matching the folder id constants.
            for (int i = 0; i < titles.length; i++) {
                String name = mContext.getString(titles[i]);
                ContentValues values = new ContentValues();

                values.put("_id", defId++);
                values.put(FOLDER_TITLE, name);
                // Only the all-notes folder gets the note count. The other three start at 0, since
                // the new preset tips are stored with favorite 0, deleted 0 and no call timestamp.
                values.put(FOLDER_COUNT, (i == 0 ? count : 0));
                values.put(FOLDER_PRESET, 1);
                values.put(FOLDER_POSITION, i);
                values.put(FOLDER_CREATETIME, System.currentTimeMillis());
                values.put(FOLDER_MODIFYTIME, System.currentTimeMillis());
                values.put(FOLDER_DELETED, 0);
                // Folders seeded here start with dirty 0, while step 23 writes its folders with
                // dirty 1.
                values.put(FOLDER_DIRTY, 0);
                values.put(FOLDER_SOURCEID, "");

                db.insert(TABLE_NOTES_FOLDERS, null, values);
            }
        } catch (Exception e) {
            // Any failure is only logged, and the remaining folders are not inserted; onCreate
            // carries on.
            NotesDebug.d("upgradeDatabaseToVersion21: " + e);
        } finally {
            if (notesCursor != null) {
                notesCursor.close();
            }
        }
    }

    /**
     * Creates the newest schema of all three tables. Steps that rebuild notes_file through it (6,
     * 7 and 13) therefore already get columns that later steps add, which is why those later steps
     * test isColumExists before altering.
     */
    private void createNotesTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + TABLE_NOTES + "( " +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            MODIFY_TIME + " LONG, " +
            LOCATION + " TEXT, " +
            WEATHER + " INTEGER, " +
            FAVORITE + " INTEGER, " +
            CALL_TIMESTAMP + " INTEGER DEFAULT 0, " +
            CALL_NUMBER + " TEXT, " +
            CALL_NAME + " TEXT, " +
            DIRTY + " INTEGER DEFAULT 1, " + 
            DELETED + " INTEGER DEFAULT 0, " +
            SOURCEID + " TEXT, " +
            TITLE + " TEXT, " +
            DETAIL + " TEXT, " +
            WEIBOTEXT + " TEXT, " +
            THUMB_PIC + " TEXT, " +
            MARKDOWN + " INTERGER DEFAULT 0, " +
            PRESET_TIP + " INTERGER DEFAULT 0, " +
            NOTES_CONTENT_MD5 + " TEXT, " +
            NOTES_FOLDER_ID + " INTERGER DEFAULT 1, " +
            POSITION_IN_FOLDER + " INTERGER DEFAULT 0, " +
            NOTES_FOLDER_SYNC_ID + " TEXT, " +
            DELETED_TIME + " LONG DEFAULT 0, " +
            NOTES_FOLDER_TYPE + " INTEGER DEFAULT 0 " + ");";
        // notes_file is created without IF NOT EXISTS, so any caller that rebuilds it must first
        // rename the old table away.
        db.execSQL(sql);

        // notes_pos links a note id to its list position, and pos_dirty defaults to 1 for each new
        // row. IF NOT EXISTS keeps an existing table and its rows during rebuilds.
        sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTES_POS + "( " +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            NOTES_ID + " LONG, " +
            POSITION + " LONG, " +
            POS_DIRTY + " INTEGER DEFAULT 1);";
        db.execSQL(sql);

        // create notesfolders table
        sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTES_FOLDERS + "( " +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            FOLDER_TITLE + " TEXT, " +
            FOLDER_COUNT + " INTERGER DEFAULT 0, " +
            FOLDER_PRESET + " INTERGER DEFAULT 0, " +
            FOLDER_POSITION + " INTERGER DEFAULT 0, " +
            FOLDER_CREATETIME + " LONG, " +
            FOLDER_MODIFYTIME + " LONG, " +
            FOLDER_DIRTY + " INTEGER DEFAULT 1, " +
            FOLDER_DELETED + " INTEGER DEFAULT 0, " +
            FOLDER_SOURCEID + " TEXT " + ");";
        // No folder rows are inserted here; onCreate fills them through initDefaultFolders, and
        // step 23 rebuilds them.
        db.execSQL(sql);

    }

    /**
     * Inserts one preset note and then its notes_pos row at the given position, and returns the
     * new note id. Callers pass 1..n from insertDefaultRows or max(pos)+1 from the upgrade steps.
     */
    private long insertPresetTip(SQLiteDatabase db, long pos, String detailText, boolean isMardDown) {
        ContentValues values = new ContentValues();
        ContentValues posValues = new ContentValues();
        values.put(DETAIL, detailText);
        // The title is derived from the full text by NotesUtil.formatTitle, the same helper that
        // step 11 applies to old titles.
        values.put(TITLE, NotesUtil.formatTitle(detailText));
        values.put(FAVORITE, 0);
        values.put(MARKDOWN, 0);
        values.put(PRESET_TIP, 1);
        values.put(MODIFY_TIME, System.currentTimeMillis());
        // New tips are stored dirty (1) and not deleted.
        values.put(DIRTY, 1);
        values.put(DELETED, 0);
        long notesId = db.insert(TABLE_NOTES, null, values);
        posValues.put(NOTES_ID, notesId);
        posValues.put(POSITION, pos);
        // The position row uses the id returned by the note insert above, so the two inserts must
        // stay in this order.
        db.insert(TABLE_NOTES_POS, null, posValues);
        values.clear();
        return notesId;
    }

    // add an preset tip containing reference to a picture
    private long insertImagePresetTip(SQLiteDatabase db, long pos, String detailText) {
        // The stored detail is the result of NotesUtil.getNewDetail. Both the title and the
        // thumbnail are derived from that rewritten text, not from detailText.
        String newDetail = NotesUtil.getNewDetail(detailText);
        String replacedString = NotesUtil.replaceImageSpanByNewString(newDetail, "\n");
        // Image spans become line breaks, so splitting on newline yields the text lines around the
        // images, and strings[0] is the first of them.
        String [] strings = replacedString.split("\n");
        ContentValues values = new ContentValues();
        values.put(DETAIL, newDetail);
        values.put(TITLE, strings[0]);
        values.put(FAVORITE, 0);
        values.put(MARKDOWN, 0);
        values.put(PRESET_TIP, 1);
        values.put(MODIFY_TIME, System.currentTimeMillis());
        values.put(DIRTY, 1);
        values.put(DELETED, 0);
        // The thumbnail is the file name that getImageFile pulls from the first image in the text.
        values.put(THUMB_PIC, getImageFile(newDetail));
        long notesId = db.insert(TABLE_NOTES, null, values);
        // The same ContentValues is cleared and reused for the notes_pos row, which pairs the new
        // id with pos.
        values.clear();
        values.put(NOTES_ID, notesId);
        values.put(POSITION, pos);
        db.insert(TABLE_NOTES_POS, null, values);
        return notesId;
    }

    /**
     * Inserts one preset tip per id from PresetNotesHelper, in array order, all inside one
     * transaction.
     */
    private void insertDefaultRows(SQLiteDatabase db) {
        PresetNotesHelper presetNotesHelper = new PresetNotesHelper();
        int[] presetNoteIds = presetNotesHelper.getPresetNotesIDs();
        int len = presetNoteIds.length;
        String content;
        try {
            db.beginTransaction();
            for (int i = 0; i < len; ++i) {
                // Each id is a string resource whose text becomes the note body.
                content = mContext.getString(presetNoteIds[i]);
                // Positions are 1-based, so three presets get positions 1, 2 and 3.
                insertPresetTip(db, i + 1, content, presetNotesHelper.isMarkdownTips(presetNoteIds[i]));
            }
            db.setTransactionSuccessful();
        } catch (Throwable th) {
            // On any error the transaction is not marked successful, so endTransaction in finally
            // rolls back every tip inserted so far. onCreate still goes on to initDefaultFolders.
            Log.e(TAG, th.getMessage(), th);
            return;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Drops the three tables and rebuilds them with onCreate, so all notes are lost and only the
     * preset data returns.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // NOTE: when downgrade the database ,we should drop the table and
        // recreate them
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES_POS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES_FOLDERS);
        onCreate(db);
    }

    /**
     * Runs one step per version boundary. The switch enters at oldVersion and falls through, and
     * each case runs its step only if currentVersion is above that case's number. Example: from 22
     * to 25, cases 22, 23 and 24 run steps 23, 24 and 25, then case 24 returns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        NotesDebug.d("oldVersion:" + oldVersion + "  currentVersion:" + currentVersion);
        // Marks this run as an upgrade; if the tables are recreated below, onCreate sets the flag
        // back to true.
        NotesUtil.setFullInstall(false);
        // Versions 1 to 5 share one entry point, and all of them run step 6 first.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // When the target version is already reached, the method returns and skips the
                // drop at the end.
                if (currentVersion > 5) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion6(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        // A step that throws lands here. break leaves the switch, finally ends the
                        // transaction without marking it successful so the step's changes are
                        // rolled back, and the code after the switch drops and recreates the
                        // tables. Exceptions that a step catches itself do not reach this catch.
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            // There is no break between cases: after each step succeeds, control falls into the
            // next case.
            case 6:
                if (currentVersion > 6) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion7(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 7:
                if (currentVersion > 7) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion8(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 8:
                if (currentVersion > 8) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion9(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 9:
                if (currentVersion > 9) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion10(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 10:
                if (currentVersion > 10) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion11(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 11:
                if (currentVersion > 11) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion12(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 12:
                if (currentVersion > 12) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion13(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 13:
                if (currentVersion > 13) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion14(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 14:
                if (currentVersion > 14) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion15(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 15:
                if (currentVersion > 15) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion16(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 16:
                if (currentVersion > 16) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion17(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 17:
                if (currentVersion > 17) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion18(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 18:
                if (currentVersion > 18) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion19(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 19:
                if (currentVersion > 19) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion20(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 20:
                if (currentVersion > 20) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion21(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 21:
                if (currentVersion > 21) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion22(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 22:
                if (currentVersion > 22) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion23(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 23:
                if (currentVersion > 23) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion24(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    return;
                }
            case 24:
                if (currentVersion > 24) {
                    db.beginTransaction();
                    try {
                        upgradeDatabaseToVersion25(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        Log.e(TAG, th.getMessage(), th);
                        break;
                    } finally {
                        db.endTransaction();
                    }
                }
                // Version 24 is the last case. After step 25 runs, or when the target is 24, the
                // method returns.
                return;
            // Any stored version without a case, such as 0 or 25 and above, reaches this point and
            // loses all data below. A new schema version therefore needs its own case before
            // default.
            default:
                break;
        }
        // unknown old version or a failed upgrade step: recreate the notes tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES_POS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES_FOLDERS);
        // onCreate rebuilds the schema, preset tips and folders as it does for a fresh install.
        onCreate(db);
    }

    /**
     * Appends one preset tip one position past the current maximum in notes_pos.
     */
    private void upgradeDatabaseToVersion22(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // max(pos) over notes_pos yields a single row, and its value plus one becomes the new
            // tip's position.
            cursor = db.query(TABLE_NOTES_POS, new String[] {"max(" + POSITION + ")"}, null, null, null, null, null);
            long maxPos = 0;
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                maxPos = cursor.getLong(0);
                // Example: with positions 1 to 9 stored, maxPos becomes 10 and the tip is listed
                // after them.
                maxPos += 1;
                String presetTip = mContext.getString(R.string.preset_tip9_weibo_reward);
                insertPresetTip(db, maxPos, presetTip, false);
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so onUpgrade marks this step successful and
            // continues to the next one.
            NotesDebug.error("upgradeDatabaseToVersion22: Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uses the same append pattern as step 22, with a different preset tip text.
     */
    private void upgradeDatabaseToVersion25(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NOTES_POS, new String[] {"max(" + POSITION + ")"}, null, null, null, null, null);
            long maxPos = 0;
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                maxPos = cursor.getLong(0);
                maxPos += 1;
                // NotesUtil is told that the upgrade passed through step 25 before the tip is
                // inserted.
                NotesUtil.setUpdateFormDBVersion25(true);
                String presetTip = mContext.getString(R.string.preset_note_002);
                insertPresetTip(db, maxPos, presetTip, false);
            }
        } catch (Exception e) {
            NotesDebug.error("upgradeDatabaseToVersion25: Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Checks whether notes_folders has any row with an id below 100. If none exists, it repeats
     * step 23, which rebuilds the preset folders and remaps old folder ids.
     */
    private void upgradeDatabaseToVersion24(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NOTES_FOLDERS, new String[] {"_id"}, "_id < 100", null, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                // Example: an empty folders table gives count 0 and triggers step 23, while a
                // table holding ids 1 to 4 gives 4 and nothing changes.
                if (count == 0) {
                    upgradeDatabaseToVersion23(db);
                }
            }
        } catch (Exception e) {
            NotesDebug.error("upgradeDatabaseToVersion24: Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds folder_type, rebuilds notes_folders from scratch with the four preset folders and fresh
     * counts, then rewrites negative folder ids on notes to the new positive ones. Step 24 may
     * call it a second time.
     */
    private void upgradeDatabaseToVersion23(SQLiteDatabase db) {
        // This block runs only when folder_type is absent. The new column starts NULL on every
        // existing row, so every row is set to folder_type 0, and deleted_time is set to 0 in the
        // same update.
        if (!isColumExists(db, TABLE_NOTES, NOTES_FOLDER_TYPE)) {
            try {
                String sqlAddColumn = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                        TABLE_NOTES, NOTES_FOLDER_TYPE);
                db.execSQL(sqlAddColumn);

                ContentValues values = new ContentValues();
                values.put(NOTES_FOLDER_TYPE, 0);
                values.put(DELETED_TIME, 0);
                db.update(TABLE_NOTES, values, null, null);
            } catch (Exception e) {
                NotesDebug.error("upgradeDatabaseToVersion23: Error", e);
            }
        }

        // Dropping the table first discards any folders from step 21 or an earlier run, so the
        // inserts below can reuse ids 1 to 4.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES_FOLDERS + ";");
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTES_FOLDERS + "( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                FOLDER_TITLE + " TEXT, " +
                FOLDER_COUNT + " INTERGER DEFAULT 0, " +
                FOLDER_PRESET + " INTERGER DEFAULT 0, " +
                FOLDER_POSITION + " INTERGER DEFAULT 0, " +
                FOLDER_CREATETIME + " LONG, " +
                FOLDER_MODIFYTIME + " LONG, " +
                FOLDER_DIRTY + " INTEGER DEFAULT 1, " +
                FOLDER_DELETED + " INTEGER DEFAULT 0, " +
                FOLDER_SOURCEID + " TEXT " + ");";
        db.execSQL(sql);

        // This title order yields ids all notes 1, star 2, recycle bin 3, calling 4, matching the
        // folder id constants and the remap below.
        int[] titles = { R.string.folder_all_notes, R.string.folder_star, R.string.folder_recycle_bin,
                R.string.folder_calling };
        Cursor notesCursor = null;
        try {
            int defId = DEF_FOLDER_ID;
            for (int i = 0; i < titles.length; i++) {

                int count = 0;
                String selection = "";
                // Folder type 3 marks a note as being in the recycle bin, so it is counted only
                // there. The other folders count non-deleted notes outside it, filtered further by
                // favorite or call timestamp.
                if (titles[i] == R.string.folder_all_notes) {
                    selection = DELETED + " != 1 AND " + NOTES_FOLDER_TYPE + " != 3";
                } else if (titles[i] == R.string.folder_star) {
                    selection = DELETED + " != 1 AND " + FAVORITE + " = 1 AND " + NOTES_FOLDER_TYPE + " != 3";
                } else if (titles[i] == R.string.folder_calling) {
                    selection = DELETED + " != 1 AND " + CALL_TIMESTAMP + " > 0" + " AND " + NOTES_FOLDER_TYPE + " != 3";
                } else if (titles[i] == R.string.folder_recycle_bin) {
                    selection = DELETED + " != 1  AND " + NOTES_FOLDER_TYPE + " = 3";
                }
                notesCursor = db.query(TABLE_NOTES, null, selection, null,
                        null, null, null);
                // A null cursor skips this title without inserting a folder. defId is not advanced
                // in that case, so the later folders would take the next lower ids.
                if (notesCursor != null) {
                    count = notesCursor.getCount();
                } else {
                    continue;
                }

                String name = mContext.getString(titles[i]);
                ContentValues values = new ContentValues();

                values.put("_id", defId++);
                values.put(FOLDER_TITLE, name);
                values.put(FOLDER_COUNT, count);
                values.put(FOLDER_PRESET, 1);
                values.put(FOLDER_POSITION, i);
                values.put(FOLDER_CREATETIME, System.currentTimeMillis());
                values.put(FOLDER_MODIFYTIME, System.currentTimeMillis());
                values.put(FOLDER_DELETED, 0);
                // Folders rebuilt here are marked dirty (1).
                values.put(FOLDER_DIRTY, 1);
                values.put(FOLDER_SOURCEID, "");

                db.insert(TABLE_NOTES_FOLDERS, null, values);
            }
        } catch (Exception e) {
            NotesDebug.error("upgradeDatabaseToVersion23: " + e);
        } finally {
            if (notesCursor != null) {
                notesCursor.close();
            }
        }

        // Rewrites each legacy negative folder id to the matching positive id from the constants.
        Cursor cursor = null;
        try {
            // Example: a note with notefolderid -98 moves to 4, the calling folder.
            String selection = NOTES_FOLDER_ID + " < 0";
            cursor = db.query(TABLE_NOTES, new String[]{NOTES_FOLDER_ID}, selection, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int oldId = cursor.getInt(cursor.getColumnIndex(NOTES_FOLDER_ID));
                    ContentValues values = new ContentValues();

                    if (oldId == OLD_CALL_FOLDER_ID) {
                        values.put(NOTES_FOLDER_ID, CALL_FOLDER_ID);
                    } else if (oldId == OLD_DEF_FOLDER_ID) {
                        values.put(NOTES_FOLDER_ID, DEF_FOLDER_ID);
                    } else if (oldId == OLD_STAR_FOLDER_ID) {
                        values.put(NOTES_FOLDER_ID, STAR_FOLDER_ID);
                    } else if (oldId == OLD_RECYCLE_BIN) {
                        values.put(NOTES_FOLDER_ID, RECYCLE_BIN);
                    }
                    // The update changes every row with this old id at once, so later cursor rows
                    // with the same id match nothing.
                    db.update(TABLE_NOTES, values, NOTES_FOLDER_ID + " = " + oldId, null);
                }
            }
        } catch (Exception e) {
            NotesDebug.error("upgradeDatabaseToVersion23: Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Creates notes_folders if it is missing and inserts four preset folders with counts. It then
     * adds the folder columns to notes_file when both the folder id and folder position columns
     * are absent.
     */
    private void upgradeDatabaseToVersion21(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTES_FOLDERS + "( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                FOLDER_TITLE + " TEXT, " +
                FOLDER_COUNT + " INTERGER DEFAULT 0, " +
                FOLDER_PRESET + " INTERGER DEFAULT 0, " +
                FOLDER_POSITION + " INTERGER DEFAULT 0, " +
                FOLDER_CREATETIME + " LONG, " +
                FOLDER_MODIFYTIME + " LONG, " +
                FOLDER_DIRTY + " INTEGER DEFAULT 1, " +
                FOLDER_DELETED + " INTEGER DEFAULT 0, " +
                FOLDER_SOURCEID + " TEXT " + ");";
        db.execSQL(sql);

        int count = 0;
        // This order gives ids all notes 1, star 2, calling 3, recycle bin 4. Step 23 later
        // rebuilds the table with the recycle bin at 3 and calling at 4.
        int[] titles = { R.string.folder_all_notes, R.string.folder_star, R.string.folder_calling,
                R.string.folder_recycle_bin };
        Cursor notesCursor = null;
        try {
            int defId = DEF_FOLDER_ID;
            for (int i = 0; i < titles.length; i++) {

                String selection = "";
                if (titles[i] == R.string.folder_all_notes) {
                    // Here deleted_time marks the recycle bin: 0 for live notes and above 0 for
                    // binned ones.
                    selection = DELETED + " != 1 AND " + DELETED_TIME + " = 0";
                } else if (titles[i] == R.string.folder_star) {
                    selection = DELETED + " != 1 AND " + FAVORITE + " = 1 AND " + DELETED_TIME + " = 0";
                } else if (titles[i] == R.string.folder_calling) {
                    selection = DELETED + " != 1 AND " + CALL_TIMESTAMP + " > 0" + " AND " + DELETED_TIME + " = 0";
                } else if (titles[i] == R.string.folder_recycle_bin) {
                    selection = DELETED + " != 1  AND " + DELETED_TIME + " > 0";
                }
                notesCursor = db.query(TABLE_NOTES, null, selection, null,
                        null, null, null);
                if (notesCursor != null) {
                    count = notesCursor.getCount();
                }

                String name = mContext.getString(titles[i]);
                ContentValues values = new ContentValues();

                values.put("_id", defId++);
                values.put(FOLDER_TITLE, name);
                values.put(FOLDER_COUNT, count);
                values.put(FOLDER_PRESET, 1);
                values.put(FOLDER_POSITION, i);
                values.put(FOLDER_CREATETIME, System.currentTimeMillis());
                values.put(FOLDER_MODIFYTIME, System.currentTimeMillis());
                values.put(FOLDER_DELETED, 0);
                values.put(FOLDER_DIRTY, 1);
                values.put(FOLDER_SOURCEID, "");

                db.insert(TABLE_NOTES_FOLDERS, null, values);
            }
        } catch (Exception e) {
            NotesDebug.d("upgradeDatabaseToVersion21: " + e);
        } finally {
            if (notesCursor != null) {
                notesCursor.close();
            }
        }

        // The four ALTERs run only if neither notefolderid nor position_in_folder exists. A table
        // already built by createNotesTable in an earlier step has both, so it is left as is.
        if (!isColumExists(db, TABLE_NOTES, NOTES_FOLDER_ID) &&
                !isColumExists(db, TABLE_NOTES, POSITION_IN_FOLDER)) {
            try {
                String sqlAddColumn = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                        TABLE_NOTES, NOTES_FOLDER_ID);
                db.execSQL(sqlAddColumn);
                sqlAddColumn = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                        TABLE_NOTES, POSITION_IN_FOLDER);
                db.execSQL(sqlAddColumn);
                sqlAddColumn = String.format("ALTER TABLE %s ADD COLUMN %s TEXT;",
                        TABLE_NOTES, NOTES_FOLDER_SYNC_ID);
                db.execSQL(sqlAddColumn);
                sqlAddColumn = String.format("ALTER TABLE %s ADD COLUMN %s LONG;",
                        TABLE_NOTES, DELETED_TIME);
                db.execSQL(sqlAddColumn);

                // The new columns are NULL on old rows, so every note is placed in the default
                // folder at position 0, with deleted_time 0 and the sync id filled.
                ContentValues values = new ContentValues();
                values.put(NOTES_FOLDER_ID, DEF_FOLDER_ID);
                values.put(POSITION_IN_FOLDER, 0);
                values.put(NOTES_FOLDER_SYNC_ID, "");
                values.put(DELETED_TIME, 0);
                db.update(TABLE_NOTES, values, null, null);
            } catch (Exception e) {
                NotesDebug.error("upgradeDatabaseToVersion21: Error", e);
            }
        }
    }

    /**
     * Finds the first preset tip whose body is exactly the English text below and replaces its
     * body and title with the localized markdown tip string.
     */
    private void upgradeDatabaseToVersion20(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String where = PRESET_TIP + " = 1";
            cursor = db.query(TABLE_NOTES, null, where, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // -1 means no match was found; the update below runs only for a positive id.
                long targetNotesId = -1;
                int notesIdIndex = cursor.getColumnIndex("_id");
                int notesDetailIndex = cursor.getColumnIndex(DETAIL);
                String presetTip5MarkDown = mContext.getString(R.string.preset_tip5_markdown);

                do {
                    String detail = cursor.getString(notesDetailIndex);
                    if (!TextUtils.isEmpty(detail) && detail.equals("Markdown Preset Tip.")) {
                        targetNotesId = cursor.getLong(notesIdIndex);
                        break;
                    }
                } while (cursor.moveToNext());

                if (targetNotesId > 0) {
                    ContentValues values = new ContentValues();
                    values.put(DETAIL, presetTip5MarkDown);
                    // The title is formatted from the trimmed tip text.
                    values.put(TITLE, NotesUtil.formatTitle(NotesUtil.trim(presetTip5MarkDown)));
                    values.put(PRESET_TIP, 1);
                    db.update(TABLE_NOTES, values, "_id =" + targetNotesId, null);
                }
            }
        } catch (Exception e) {
            NotesDebug.error("upgradeDatabaseToVersion20: Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Appends the image preset tip at max(pos)+1 through insertImagePresetTip, which also stores
     * the tip's thumbnail name.
     */
    private void upgradeDatabaseToVersion19(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NOTES_POS, new String[] {"max(" + POSITION + ")"}, null, null, null, null, null);
            long maxPos = 0;
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                maxPos = cursor.getLong(0);
                maxPos += 1;
                String presetTip = mContext.getString(R.string.preset_tip4_insert_image);
                insertImagePresetTip(db, maxPos, presetTip);
            }
        } catch (Exception e) {
            NotesDebug.error("upgradeDatabaseToVersion19: Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Appends the preset_tip6_share_by_link tip using the same max(pos)+1 pattern.
     */
    private void upgradeDatabaseToVersion18(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NOTES_POS, new String[] {"max(" + POSITION + ")"}, null, null, null, null, null);
            long maxPos = 0;
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                maxPos = cursor.getLong(0);
                maxPos += 1;
                String presetTip = mContext.getString(R.string.preset_tip6_share_by_link);
                insertPresetTip(db, maxPos, presetTip, false);
            }
        } catch (Exception e) {
            NotesDebug.error("upgradeDatabaseToVersion18: Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds the notes_content_md5 column when it is missing; existing rows keep NULL in it.
     */
    private void upgradeDatabaseToVersion17(SQLiteDatabase db) {
        String sql;
        try {
            if (!isColumExists(db, TABLE_NOTES, NOTES_CONTENT_MD5)) {
                sql = String.format("ALTER TABLE %s ADD COLUMN %s TEXT", TABLE_NOTES, NOTES_CONTENT_MD5);
                db.execSQL(sql);
                NotesDebug.d("upgradeDatabaseToVersion17: " + sql);
            }
        } catch (Exception e) {
            NotesDebug.error("upgradeDatabaseToVersion17: Error", e);
        }
    }

    /**
     * Appends the preset_tip8_web_notes tip at max(pos)+1.
     */
    private void upgradeDatabaseToVersion16(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NOTES_POS, new String[] {"max(" + POSITION + ")"}, null, null, null, null, null);
            long maxPos = 0;
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                maxPos = cursor.getLong(0);
                maxPos += 1;
                String presetTip = mContext.getString(R.string.preset_tip8_web_notes);
                insertPresetTip(db, maxPos, presetTip, false);
            }
        } catch (Exception e) {
            NotesDebug.error("upgradeDatabaseToVersion16: Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds preset_tip if it is missing, marks every note as a non-preset, then flags ids 1 to 4 as
     * presets and appends the markdown tip.
     */
    private void upgradeDatabaseToVersion15(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String sql;
            if (!isColumExists(db, TABLE_NOTES, PRESET_TIP)) {
                sql = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER", TABLE_NOTES, PRESET_TIP);
                db.execSQL(sql);
                NotesDebug.d("upgradeDatabaseToVersion15: " + sql);
            }
            // Resets all rows first, so only the ids listed next end up flagged.
            ContentValues presetValues = new ContentValues();
            presetValues.put(PRESET_TIP, 0);
            db.update(TABLE_NOTES, presetValues, null, null);
            presetValues.clear();
            presetValues.put(PRESET_TIP, 1);
            // Only ids 1 to 4 are treated as existing preset tips; rows with any other id stay at
            // 0.
            String where = "(_id = 1 or _id = 2 or _id = 3 or _id = 4)";
            db.update(TABLE_NOTES, presetValues, where, null);
            // The markdown tip goes one past the highest position, as in the other append steps.
            cursor = db.query(TABLE_NOTES_POS, new String[] {"max(" + POSITION + ")"}, null, null, null, null, null);
            long maxPos = 0;
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                maxPos = cursor.getLong(0);
                maxPos += 1;
                String presetTip = mContext.getString(R.string.preset_tip5_markdown);
                insertPresetTip(db, maxPos, presetTip, true);
            }
        } catch (Exception e) {
            NotesDebug.error("upgradeDatabaseToVersion15: Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Probes a column by compiling a select on it. SQLite rejects an unknown column with an
     * exception, which is reported as false. Example: before step 8, selecting weibo_text from
     * notes_file fails, so step 8 adds the column.
     */
    private boolean isColumExists(SQLiteDatabase db, String tableName, String columName) {
        String sqlCheck = String.format("select %s from %s;", columName, tableName);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlCheck, null);
            if (cursor == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Adds markdown when it is missing and sets it to 0 on every row. This step has no try, so a
     * failure here reaches onUpgrade, which then recreates the tables.
     */
    private void upgradeDatabaseToVersion14(SQLiteDatabase db) {
        String sql;
        if (!isColumExists(db, TABLE_NOTES, MARKDOWN)) {
            sql = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", TABLE_NOTES, MARKDOWN);
            db.execSQL(sql);
            NotesDebug.d("upgradeDatabaseToVersion14: " + sql);
            ContentValues markdownValues = new ContentValues();
            markdownValues.put(MARKDOWN, 0);
            db.update(TABLE_NOTES, markdownValues, null, null);
        }
    }

    /**
     * Rebuilds notes_file with the current schema plus pos and call_info. It copies the old rows
     * in batches of five and gives each old id below 1 a new id above the old maximum.
     */
    private void upgradeDatabaseToVersion6(SQLiteDatabase db) {
        // The old table is renamed so that createNotesTable can create notes_file without a name
        // clash.
        db.execSQL("ALTER TABLE " + TABLE_NOTES + " RENAME TO " + TABLE_NOTES_OLD + ";");
        createNotesTable(db);
        // pos and call_info are not in createNotesTable, so they are added here to receive the old
        // values.
        db.execSQL("ALTER TABLE " + TABLE_NOTES + " ADD COLUMN " + POSITION + " INTEGER");
        db.execSQL("ALTER TABLE " + TABLE_NOTES + " ADD COLUMN " + CALLINFO + " TEXT");
        int fakeMaxId;

        // fakeMaxId starts one past the largest old id, so replacement ids cannot collide with
        // copied ones. Example: old ids up to 37 give replacements 38, 39 and so on.
        Cursor cursor = db.query(TABLE_NOTES_OLD, new String[] {"max(_id)"}, null, null, null,
                null, null);
        cursor.moveToFirst();
        fakeMaxId = cursor.getInt(0);
        fakeMaxId += 1;
        cursor.close();

        cursor = db.query(TABLE_NOTES_OLD, null, null, null, null, null, null);
        // An empty old table skips copying and is dropped below.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int recordCount = cursor.getCount();
            cursor.close();

            // copy the old rows in batches of 5, ordered by modify time
            int batchCount = (int) Math.ceil(recordCount / 5.0);
            long lastInsertTime = 0;
            // Example: 12 rows give ceil(12/5.0)=3 batches at offsets 0, 5 and 10, and the last
            // batch holds two rows.
            for (int i = 0; i < batchCount; ++i) {
                // Each batch takes the next five rows by offset, in modify-time order with rowid
                // breaking ties.
                Cursor oldCursor = db.query(TABLE_NOTES_OLD, null, null, null, null, null,
                        "modify_time ASC, rowid ASC", (i * 5) + ",5");
                // An empty batch ends the copy early and drops the old table.
                if (oldCursor == null || oldCursor.getCount() <= 0) {
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES_OLD + ";");
                    return;
                }
                oldCursor.moveToFirst();
                for (int index = 0; index < oldCursor.getCount(); index++) {
                    ContentValues values = new ContentValues();
                    int id = oldCursor.getInt(oldCursor.getColumnIndex("_id"));
                    // Ids of 0 or below are replaced, which keeps every _id positive and unique.
                    if (id < 1) {
                        id = fakeMaxId++;
                    }
                    values.put("_id", id);
                    long mofidify_time = oldCursor.getLong(oldCursor.getColumnIndex("modify_time"));
                    // Tracks the newest modify_time copied.
                    lastInsertTime = mofidify_time;
                    int pos = oldCursor.getInt(oldCursor.getColumnIndex("pos"));
                    String location = oldCursor.getString(oldCursor.getColumnIndex("location"));
                    int weahter = oldCursor.getInt(oldCursor.getColumnIndex("weather"));
                    int favorite = oldCursor.getInt(oldCursor.getColumnIndex("favorite"));
                    String detail = oldCursor.getString(oldCursor.getColumnIndex("detail"));
                    // Optional old columns are read only if present. getColumnIndex returns -1 for
                    // a missing column, which fails the > 0 test.
                    if (oldCursor.getColumnIndex("call_info") > 0) {
                        String call_info = oldCursor.getString(oldCursor.getColumnIndex("call_info"));
                        values.put(CALLINFO, call_info);
                    }
                    if (oldCursor.getColumnIndex("call_search_number") > 0) {
                        String call_num = oldCursor.getString(oldCursor
                                .getColumnIndex("call_search_number"));
                        values.put(CALL_NUMBER, call_num);
                    }
                    if (oldCursor.getColumnIndex("call_search_name") > 0) {
                        String call_sname = oldCursor.getString(oldCursor
                                .getColumnIndex("call_search_name"));
                        values.put(CALL_NAME, call_sname);
                    }
                    values.put(MODIFY_TIME, mofidify_time);
                    values.put(POSITION, pos);
                    values.put(LOCATION, location);
                    values.put(WEATHER, weahter);
                    values.put(FAVORITE, favorite);
                    values.put(DETAIL, detail);
                    // Rows from tables without dirty or deleted columns become dirty 1 and deleted
                    // 0, matching the new table's defaults.
                    if (oldCursor.getColumnIndex("dirty") > 0) {
                        int dirty = oldCursor.getInt(oldCursor.getColumnIndex("dirty"));
                        values.put(DIRTY, dirty);
                    } else {
                        values.put(DIRTY, 1);
                    }
                    if (oldCursor.getColumnIndex("deleted") > 0) {
                        int deleted = oldCursor.getInt(oldCursor.getColumnIndex("deleted"));
                        values.put(DELETED, deleted);
                    } else {
                        values.put(DELETED, 0);
                    }
                    if (oldCursor.getColumnIndex("title") > 0) {
                        String title = oldCursor.getString(oldCursor.getColumnIndex("title"));
                        values.put(TITLE, title);
                    } else {
                        // Without an old title, the first 40 characters of the body serve as the
                        // title. Example: a 55-character body gives a 40-character title.
                        if (detail.length() > 40) {
                            detail = detail.substring(0, 40);
                        }
                        values.put(TITLE, detail);
                    }

                    db.insert(TABLE_NOTES, null, values);
                    oldCursor.moveToNext();
                }
                oldCursor.close();
            }
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES_OLD + ";");
            return;
        }
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES_OLD + ";");
    }

    /**
     * Rebuilds notes_file as step 6 does, copying every old column as text and renumbering pos by
     * its sorted order.
     */
    private void upgradeDatabaseToVersion7(SQLiteDatabase db) {
        Cursor cursor = null;
        db.execSQL("ALTER TABLE " + TABLE_NOTES + " RENAME TO " + TABLE_NOTES_OLD + ";");
        createNotesTable(db);
        db.execSQL("ALTER TABLE " + TABLE_NOTES + " ADD COLUMN " + POSITION + " INTEGER");
        db.execSQL("ALTER TABLE " + TABLE_NOTES + " ADD COLUMN " + CALLINFO + " TEXT");
        try {
            // Sorting by pos before copying lets the cursor position become the new dense
            // position.
            cursor = db.query(TABLE_NOTES_OLD, null, null, null, null, null, "pos ASC");
            if (null != cursor) {
                ContentValues values = new ContentValues();
                while (cursor.moveToNext()) {
                    values.clear();
                    for (int col = 0; col < cursor.getColumnCount(); col++) {
                        String name = cursor.getColumnName(col);
                        if (POSITION.equals(name)) {
                            // The cursor position is 0-based, so the rows get 1, 2, 3 and so on.
                            // Example: old pos values 4, 9 and 12 become 1, 2 and 3.
                            values.put(name, cursor.getPosition() + 1);
                        } else {
                            // Other columns are copied as strings under the same name; SQLite's
                            // column affinity converts numeric text back to numbers on storage.
                            values.put(name, cursor.getString(col));
                        }
                    }
                    db.insert(TABLE_NOTES, null, values);
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES_OLD + ";");
    }

    /**
     * Adds weibo_text when the column is missing.
     */
    private void upgradeDatabaseToVersion8(SQLiteDatabase db) {
        if (!isColumExists(db, TABLE_NOTES, WEIBOTEXT)) {
            db.execSQL("ALTER TABLE " + TABLE_NOTES + " ADD COLUMN " + WEIBOTEXT
                    + " TEXT");
        }
    }

    /**
     * Deletes every note whose pos is null. Steps 6 and 7 added pos, so these are the rows without
     * a list position.
     */
    private void upgradeDatabaseToVersion9(SQLiteDatabase db) {
        String where = POSITION + " is null";
        db.delete(TABLE_NOTES, where, null);
    }

    /**
     * Adds call_timestamp with default 0 when it is missing, so existing notes read 0.
     */
    private void upgradeDatabaseToVersion10(SQLiteDatabase db) {
        if (!isColumExists(db, TABLE_NOTES, CALL_TIMESTAMP)) {
            db.execSQL("ALTER TABLE " + TABLE_NOTES + " ADD COLUMN "
                    + CALL_TIMESTAMP + " INTEGER DEFAULT 0");
        }
    }

    /**
     * Rewrites every title through NotesUtil.formatTitle, with one update per row keyed by _id.
     */
    private void upgradeDatabaseToVersion11(SQLiteDatabase db) {
        Cursor cursor = db.query(TABLE_NOTES, new String[] { "_id", "title" }, null, null, null,
                null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ContentValues cv = new ContentValues(1);
                    cv.put(TITLE, NotesUtil.formatTitle(cursor.getString(1)));
                    db.update(TABLE_NOTES, cv, "_id =" + cursor.getLong(0), null);
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Adds thumb_pic when the column is missing.
     */
    private void upgradeDatabaseToVersion12(SQLiteDatabase db) {
        if (!isColumExists(db, TABLE_NOTES, THUMB_PIC)) {
            db.execSQL("ALTER TABLE " + TABLE_NOTES + " ADD COLUMN " + THUMB_PIC + " TEXT");
        }
    }

    /**
     * Rebuilds notes_file with the current schema and moves ordering out of it. Old pos values
     * become notes_pos rows, renumbered 1, 2, 3 in pos order and keyed by the old _id, which is
     * copied unchanged.
     */
    private void upgradeDatabaseToVersion13(SQLiteDatabase db) {
        Cursor cursor = null;
        db.execSQL("ALTER TABLE " + TABLE_NOTES + " RENAME TO " + TABLE_NOTES_OLD + ";");
        createNotesTable(db);
        try {
            cursor = db.query(TABLE_NOTES_OLD, null, null, null, null, null, "pos ASC");
            if (null != cursor) {
                ContentValues values = new ContentValues();
                ContentValues posValues = new ContentValues();
                while (cursor.moveToNext()) {
                    values.clear();
                    for (int col = 0; col < cursor.getColumnCount(); col++) {
                        String name = cursor.getColumnName(col);
                        // Old columns outside NOTES_COLUMNS, such as call_info, are not carried
                        // into the new table.
                        if (!isContainColumn(name)) {
                            continue;
                        }

                        // The pos column produces a notes_pos row at once instead of a notes_file
                        // value. Because _id is copied unchanged, NOTES_ID points at the same note
                        // in the new table.
                        if (POSITION.equals(name)) {
                            posValues.clear();
                            posValues.put(NOTES_ID,
                                    cursor.getLong(cursor.getColumnIndex("_id")));
                            // Example: old pos values 3, 7 and 8 become positions 1, 2 and 3.
                            posValues.put(POSITION, cursor.getPosition() + 1);
                            db.insert(TABLE_NOTES_POS, null, posValues);
                        } else {
                            values.put(name, cursor.getString(col));
                        }
                    }
                    db.insert(TABLE_NOTES, null, values);
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES_OLD + ";");
    }

    /**
     * Linear search of NOTES_COLUMNS that returns true only for an exact, case-sensitive match.
     */
    private boolean isContainColumn(String column) {
        for (String col : NOTES_COLUMNS) {
            if (col.equals(column)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the text between "name=" and the last character of the first image entry that
     * NotesUtil.parseImgInfos finds in detail, or null when that range is empty. detail must hold
     * at least one image, since entry 0 is read.
     */
    private String getImageFile(String detail) {
        String result = null;
        String imgInfo = (String) NotesUtil.parseImgInfos(detail).get(0);
        // Example: if "name=" starts at index 5, the name starts at index 10. If "name=" is
        // absent, indexOf gives -1 and startIndex becomes 4.
        int startIndex = imgInfo.indexOf("name=")
                + "name=".length();
        // The last character of the entry is excluded. Example: a 20-character entry with the name
        // starting at index 10 yields characters 10 to 18.
        int endIndex = imgInfo.length() - 1;
        if (endIndex > startIndex) {
            result = imgInfo.substring(startIndex, endIndex);
        }
        return result;
    }
}
