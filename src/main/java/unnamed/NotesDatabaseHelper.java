/*
 * Opens, creates and migrates the SQLite store of notes, with a notes_file table of note rows, a
 * notes_pos table of list positions and a notes_folders table of preset folders. One shared
 * instance comes from a synchronized factory, and it keeps the application context only to read
 * string resources for folder titles and preset tip notes. onCreate builds the tables and seeds
 * four preset folders. onUpgrade walks a fall-through switch in which each case runs one migration
 * helper in its own transaction and then drops into the next case until the target version is
 * reached. Most column-adding helpers check columnExists before an ALTER, and many catch and log
 * their own exceptions, so the chain keeps going past such failures.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import java.util.List;

public class NotesDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the one helper built by getInstance. It is never reset in this class and references
     * only the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static NotesDatabaseHelper sInstance;

    /**
     * Used only to look up string resources for folder titles and preset tip text during create
     * and upgrade.
     */
    private Context mContext;

    /**
     * Synchronized, so concurrent first calls build a single helper. Only the arguments of the
     * first call are used; later calls get the same instance back whatever name, factory or
     * version they pass.
     */
    public static synchronized NotesDatabaseHelper getInstance(Context context,
            String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        if (sInstance == null) {
            // Keeps the application context rather than the caller's, so an activity or service
            // passed in is not held by the static field.
            sInstance = new NotesDatabaseHelper(context.getApplicationContext(), name, factory, version);
        }
        return sInstance;
    }

    private NotesDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    /**
     * Returns the text between "name=" and the last character of the first entry that
     * NotesUtil.parseImgInfos finds in the note, or null when that range is empty. An empty list
     * makes get(0) throw. The upgrade step that reaches this through insertNoteWithThumb catches
     * and logs that exception.
     */
    private String extractThumbName(String str) {
        List<String> srcs = NotesUtil.parseImgInfos(str);
        String imgTag = srcs.get(0);
        // Worked example: a 20-character tag with "name=" at index 8 gives start 13 and end 19, so
        // characters 13 to 18 are returned and the tag's final character is left out. If "name="
        // is absent, indexOf gives -1 and start becomes 4.
        int start = imgTag.indexOf("name=") + 5;
        int end = imgTag.length() - 1;
        String fileName;
        // end must be strictly greater than start. A tag whose last character directly follows
        // "name=" has start equal to end and gives null.
        if (end > start) {
            fileName = imgTag.substring(start, end);
            return fileName;
        }
        return null;
    }

    /**
     * Inserts a preset note whose detail may hold an image, then records its list position, and
     * returns the new notes_file row id. SQLiteDatabase.insert returns -1 when the row cannot be
     * written. The note row goes in first because its generated id is needed as notesId in
     * notes_pos.
     */
    private long insertNoteWithThumb(SQLiteDatabase db, long pos, String notes) {
        // detail is stored after NotesUtil.getNewDetail rewrites it. The title and the thumbnail
        // name are both derived from that rewritten text, not from the resource string as passed
        // in.
        notes = NotesUtil.getNewDetail(notes);
        // The text is passed through replaceImageSpanByNewString with "\n" and split on newlines,
        // and the first segment becomes the title. Java's split drops trailing empty strings, so a
        // result made only of newlines yields an empty array.
        String[] lines = NotesUtil.replaceImageSpanByNewString(notes, "\n").split("\n");
        ContentValues values = new ContentValues();
        values.put("detail", notes);
        values.put("title", lines[0]);
        // Flag columns are written explicitly rather than left to table defaults: favorite, top,
        // mark_top_time, markdown and deleted start at 0, while preset_tip and dirty are set to 1.
        values.put("favorite", Integer.valueOf(0));
        values.put("top", Integer.valueOf(0));
        values.put("mark_top_time", Integer.valueOf(0));
        values.put("markdown", Integer.valueOf(0));
        values.put("preset_tip", Integer.valueOf(1));
        values.put("modify_time", Long.valueOf(System.currentTimeMillis()));
        values.put("dirty", Integer.valueOf(1));
        values.put("deleted", Integer.valueOf(0));
        String thumbName = extractThumbName(notes);
        values.put("thumb_pic", thumbName);
        long notesId = db.insert("notes_file", null, values);
        // The same ContentValues is cleared and reused for the notes_pos row, which pairs the id
        // just returned with the requested position.
        values.clear();
        values.put("notesId", Long.valueOf(notesId));
        values.put("pos", Long.valueOf(pos));
        db.insert("notes_pos", null, values);
        return notesId;
    }

    /**
     * Appends a preset note built from a string resource at list position pos and returns the new
     * notes_file row id. Unlike insertNoteWithThumb, it sets no thumbnail and takes the title from
     * NotesUtil.formatTitle over the whole text. It also writes notefolderid 1 and folder_type 0,
     * which places the note in the folder with _id 1.
     */
    private long insertPresetNote(SQLiteDatabase db, long pos, String notes, boolean markdown) {
        ContentValues values = new ContentValues();
        ContentValues posValues = new ContentValues();
        ContentValues noteValues = values;
        noteValues.put("detail", notes);
        noteValues.put("title", NotesUtil.formatTitle(notes));
        noteValues.put("favorite", Integer.valueOf(0));
        noteValues.put("top", Integer.valueOf(0));
        noteValues.put("mark_top_time", Integer.valueOf(0));
        noteValues.put("markdown", Integer.valueOf(0));
        noteValues.put("preset_tip", Integer.valueOf(1));
        noteValues.put("modify_time", Long.valueOf(System.currentTimeMillis()));
        noteValues.put("dirty", Integer.valueOf(1));
        noteValues.put("deleted", Integer.valueOf(0));
        noteValues.put("notefolderid", Integer.valueOf(1));
        noteValues.put("folder_type", Integer.valueOf(0));
        // The note is inserted before its position row because the generated row id becomes
        // notesId in notes_pos.
        long notesId = db.insert("notes_file", null, values);
        posValues.put("notesId", Long.valueOf(notesId));
        posValues.put("pos", Long.valueOf(pos));
        db.insert("notes_pos", null, posValues);
        values.clear();
        return notesId;
    }

    /**
     * Migration step run from version 12. It recreates notes_file from the current schema and
     * copies each old row, keeping only the columns listed in NotesFileSchema.COLUMNS. The old pos
     * values move out into notes_pos, and the renamed old table is dropped once every row is
     * copied.
     */
    private void rebuildNotesFileWithPos(SQLiteDatabase db) {
        // Renaming first frees the name notes_file for createTables, while the old rows stay
        // readable as old_notes_file until the final DROP.
        db.execSQL("ALTER TABLE notes_file RENAME TO old_notes_file;");
        createTables(db);
        Cursor oldCursor = null;
        try {
            // ORDER BY pos ASC fixes the renumbering below. SQLite sorts NULL before any number in
            // ascending order, so rows without a position receive the lowest new positions.
            oldCursor = db.query("old_notes_file", null, null, null, null, null, "pos ASC");
            if (oldCursor != null) {
                ContentValues values = new ContentValues();
                ContentValues posValues = new ContentValues();
                while (oldCursor.moveToNext()) {
                    values.clear();
                    for (int i = 0; i < oldCursor.getColumnCount(); i++) {
                        String columnName = oldCursor.getColumnName(i);
                        // Columns outside NotesFileSchema.COLUMNS are left out of the copy. The
                        // pos branch sits inside this check too, so notes_pos is filled only if
                        // COLUMNS includes pos.
                        if (isKnownColumn(columnName)) {
                            // positions move from notes_file into the separate notes_pos table
                            if ("pos".equals(columnName)) {
                                posValues.clear();
                                posValues.put("notesId", oldCursor.getLong(oldCursor.getColumnIndex("_id")));
                                // The new position is the cursor's 0-based row index plus one, not
                                // the old value: old positions 4, 9 and 15 become 1, 2 and 3.
                                // notesId is the old _id, so it points at the copied note when _id
                                // is among the copied columns.
                                posValues.put("pos", Integer.valueOf(oldCursor.getPosition() + 1));
                                db.insert("notes_pos", null, posValues);
                            } else {
                                // Every other known column is read as text through getString.
                                // SQLite converts the value by the declared type of the matching
                                // column in the new table.
                                values.put(columnName, oldCursor.getString(i));
                            }
                        }
                    }
                    // One notes_file insert per old row, made after that row's position entry has
                    // already been written.
                    db.insert("notes_file", null, values);
                }
            }
        } finally {
            if (oldCursor != null) {
                oldCursor.close();
            }
        }
        db.execSQL("DROP TABLE IF EXISTS old_notes_file;");
    }

    /**
     * Migration step run from version 6. It recreates notes_file, adds pos and call_info columns
     * to it, and copies every old column by name without filtering. Positions are renumbered from
     * 1 in ascending order of the old pos.
     */
    private void rebuildNotesFileInPosOrder(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE notes_file RENAME TO old_notes_file;");
        createTables(db);
        // Adding pos and call_info here gives the copy below columns of those names to write the
        // old values into.
        db.execSQL("ALTER TABLE notes_file ADD COLUMN pos INTEGER");
        db.execSQL("ALTER TABLE notes_file ADD COLUMN call_info TEXT");
        Cursor oldCursor = null;
        try {
            oldCursor = db.query("old_notes_file", null, null, null, null, null, "pos ASC");
            if (oldCursor != null) {
                ContentValues values = new ContentValues();
                while (oldCursor.moveToNext()) {
                    values.clear();
                    for (int i = 0; i < oldCursor.getColumnCount(); i++) {
                        String columnName = oldCursor.getColumnName(i);
                        if ("pos".equals(columnName)) {
                            // pos is replaced by the 1-based row order. With old values 2, 2 and 8
                            // the copies get 1, 2 and 3, so duplicate positions come out distinct.
                            values.put(columnName, Integer.valueOf(oldCursor.getPosition() + 1));
                        } else {
                            values.put(columnName, oldCursor.getString(i));
                        }
                    }
                    db.insert("notes_file", null, values);
                }
            }
        } finally {
            if (oldCursor != null) {
                oldCursor.close();
            }
        }
        db.execSQL("DROP TABLE IF EXISTS old_notes_file;");
    }

    /**
     * Any SQL error, such as a missing column or table, gives false; an empty table with the
     * column gives true. Both names are formatted straight into the SQL text, so they must be
     * plain identifiers.
     */
    private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String.format("select %s from %s;", columnName, tableName), null);
            if (cursor == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Run from version 7. The columnExists check leaves a table that already has this text column
     * untouched instead of failing on a duplicate column.
     */
    private void addWeiboTextColumn(SQLiteDatabase db) {
        if (!columnExists(db, "notes_file", "weibo_text")) {
            db.execSQL("ALTER TABLE notes_file ADD COLUMN weibo_text TEXT");
        }
    }

    /**
     * Run from version 8. It removes every note whose pos is NULL, so it needs notes_file to have
     * a pos column. Without one the delete throws, and onUpgrade's catch ends the chain.
     */
    private void deleteNotesWithoutPos(SQLiteDatabase db) {
        db.delete("notes_file", "pos is null", null);
    }

    /**
     * Run from version 9. SQLite fills the new column with its DEFAULT 0 on existing rows, so no
     * separate update is needed.
     */
    private void addCallTimestampColumn(SQLiteDatabase db) {
        if (!columnExists(db, "notes_file", "call_timestamp")) {
            db.execSQL("ALTER TABLE notes_file ADD COLUMN call_timestamp INTEGER DEFAULT 0");
        }
    }

    /**
     * Membership test against NotesFileSchema.COLUMNS. rebuildNotesFileWithPos uses it to decide
     * which old columns survive the copy.
     */
    private boolean isKnownColumn(String columnName) {
        return NotesFileSchema.COLUMNS.contains(columnName);
    }

    /**
     * Run from version 10. It reads every note's _id and title and writes back
     * NotesUtil.formatTitle of that title, one UPDATE per row.
     */
    private void formatAllTitles(SQLiteDatabase db) {
        Cursor notesCursor = null;
        try {
            notesCursor = db.query("notes_file", new String[]{"_id", "title"}, null, null, null, null, null);
            if (notesCursor != null) {
                while (notesCursor.moveToNext()) {
                    ContentValues values = new ContentValues(1);
                    values.put("title", NotesUtil.formatTitle(notesCursor.getString(1)));
                    // The id is concatenated into the WHERE clause. It comes from getLong, so it
                    // is always a plain number.
                    db.update("notes_file", values, "_id =" + notesCursor.getLong(0), null);
                }
            }
        } finally {
            if (notesCursor != null) {
                notesCursor.close();
            }
        }
    }

    /**
     * Run from version 11. thumb_pic is added with no default, so existing rows hold NULL in it.
     */
    private void addThumbPicColumn(SQLiteDatabase db) {
        if (!columnExists(db, "notes_file", "thumb_pic")) {
            db.execSQL("ALTER TABLE notes_file ADD COLUMN thumb_pic TEXT");
        }
    }

    /**
     * Run from version 13. The column is added without a default, so the follow-up update sets
     * markdown to 0 on every row. When the column already exists, nothing is changed.
     */
    private void addMarkdownColumn(SQLiteDatabase db) {
        if (!columnExists(db, "notes_file", "markdown")) {
            String sql = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", new Object[]{"notes_file", "markdown"});
            db.execSQL(sql);
            NotesLog.logVerbose("upgradeDatabaseToVersion14: " + sql);
            ContentValues values = new ContentValues();
            values.put("markdown", Integer.valueOf(0));
            db.update("notes_file", values, null, null);
        }
    }

    /**
     * Run from version 14. preset_tip is reset to 0 on all rows and then set to 1 only on _id 1 to
     * 4. After that, the markdown tip note is appended past the current last position. Exceptions
     * are caught and logged here, so onUpgrade sees the step as successful and goes on.
     */
    private void upgradeToVersion15(SQLiteDatabase db) {
        Cursor oldCursor = null;
        try {
            if (!columnExists(db, "notes_file", "preset_tip")) {
                String sql = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER", new Object[]{"notes_file", "preset_tip"});
                db.execSQL(sql);
                NotesLog.logVerbose("upgradeDatabaseToVersion15: " + sql);
            }
            ContentValues values = new ContentValues();
            values.put("preset_tip", Integer.valueOf(0));
            db.update("notes_file", values, null, null);
            values.clear();
            values.put("preset_tip", Integer.valueOf(1));
            db.update("notes_file", values, "(_id = 1 or _id = 2 or _id = 3 or _id = 4)", null);
            // max(pos) over notes_pos gives the last used position, and the new tip goes one past
            // it: a maximum of 12 places the tip at 13.
            oldCursor = db.query("notes_pos", new String[]{"max(pos)"}, null, null, null, null, null);
            if (oldCursor != null && oldCursor.moveToFirst()) {
                oldCursor.moveToFirst();
                insertPresetNote(db, oldCursor.getLong(0) + 1, mContext.getString(R.string.preset_tip5_markdown), true);
            }
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion15: Error", e);
        } finally {
            if (oldCursor != null) {
                oldCursor.close();
            }
        }
    }

    /**
     * Run from version 15. It appends the web notes tip one position past max(pos). Failures are
     * logged and swallowed, so the upgrade chain continues either way.
     */
    private void insertWebNotesTip(SQLiteDatabase db) {
        Cursor oldCursor = null;
        try {
            oldCursor = db.query("notes_pos", new String[]{"max(pos)"}, null, null, null, null, null);
            if (oldCursor != null && oldCursor.moveToFirst()) {
                oldCursor.moveToFirst();
                insertPresetNote(db, oldCursor.getLong(0) + 1, mContext.getString(R.string.preset_tip8_web_notes), false);
            }
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion16: Error", e);
        } finally {
            if (oldCursor != null) {
                oldCursor.close();
            }
        }
    }

    /**
     * Run from version 16. It adds the notes_content_md5 text column when absent. The catch keeps
     * an ALTER failure from reaching onUpgrade, so the step's transaction is still marked
     * successful.
     */
    private void addContentMd5Column(SQLiteDatabase db) {
        try {
            if (!columnExists(db, "notes_file", "notes_content_md5")) {
                String sql = String.format("ALTER TABLE %s ADD COLUMN %s TEXT", new Object[]{"notes_file", "notes_content_md5"});
                db.execSQL(sql);
                NotesLog.logVerbose("upgradeDatabaseToVersion17: " + sql);
            }
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion17: Error", e);
        }
    }

    /**
     * Run from version 17. It appends the share-by-link tip one position past max(pos), with the
     * same logging catch as the other tip steps.
     */
    private void insertShareByLinkTip(SQLiteDatabase db) {
        Cursor oldCursor = null;
        try {
            oldCursor = db.query("notes_pos", new String[]{"max(pos)"}, null, null, null, null, null);
            if (oldCursor != null && oldCursor.moveToFirst()) {
                oldCursor.moveToFirst();
                insertPresetNote(db, oldCursor.getLong(0) + 1, mContext.getString(R.string.preset_tip6_share_by_link), false);
            }
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion18: Error", e);
        } finally {
            if (oldCursor != null) {
                oldCursor.close();
            }
        }
    }

    /**
     * Run from version 18. This tip goes through insertNoteWithThumb rather than insertPresetNote.
     * Its title therefore comes from the first text segment, and thumb_pic from the first image
     * entry in the resource string.
     */
    private void insertInsertImageTip(SQLiteDatabase db) {
        Cursor oldCursor = null;
        try {
            oldCursor = db.query("notes_pos", new String[]{"max(pos)"}, null, null, null, null, null);
            if (oldCursor != null && oldCursor.moveToFirst()) {
                oldCursor.moveToFirst();
                insertNoteWithThumb(db, oldCursor.getLong(0) + 1, mContext.getString(R.string.preset_tip4_insert_image));
            }
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion19: Error", e);
        } finally {
            if (oldCursor != null) {
                oldCursor.close();
            }
        }
    }

    /**
     * Run from version 19. It scans preset notes (preset_tip = 1) for the first one whose detail
     * equals the literal "Markdown Preset Tip.". That note's detail and title are then replaced
     * with the current markdown tip resource.
     */
    private void updateMarkdownPresetTip(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query("notes_file", null, "preset_tip = 1", null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int IDIndex = cursor.getColumnIndex("_id");
                int columnIndex = cursor.getColumnIndex("detail");
                long id = -1;
                String str = mContext.getString(R.string.preset_tip5_markdown);
                // The loop stops at the first match, or when moveToNext runs past the last row. id
                // stays -1 when nothing matches.
                while (true) {
                    String snippet = cursor.getString(columnIndex);
                    // TextUtils.isEmpty screens out null and empty details before the comparison,
                    // and only an exact, case-sensitive match counts.
                    if (!TextUtils.isEmpty(snippet) && snippet.equals("Markdown Preset Tip.")) {
                        id = cursor.getLong(IDIndex);
                        break;
                    } else if (!cursor.moveToNext()) {
                        break;
                    }
                }
                // Only a positive id is updated, so without a match notes_file is left unchanged.
                // The new title is formatTitle applied to NotesUtil.trim of the resource text.
                if (id > 0) {
                    ContentValues values = new ContentValues();
                    values.put("detail", str);
                    values.put("title", NotesUtil.formatTitle(NotesUtil.trim(str)));
                    values.put("preset_tip", Integer.valueOf(1));
                    db.update("notes_file", values, "_id =" + id, null);
                }
            }
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion20: Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Creates notes_file, notes_pos and notes_folders from the schema classes' SQL. onCreate uses
     * it, and so do the rebuild steps after the old notes_file has been renamed away.
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL(NotesFileSchema.getCreateTableSql());
        db.execSQL(NotesPosSchema.getCreateTableSql());
        db.execSQL(NotesFolderSchema.createNotesFoldersTable());
    }

    /**
     * Seeds notes_folders with four preset rows, _id 1 to 4, in the order all notes, star, recycle
     * bin, calling. Only the first gets a count: the number of notes_file rows with deleted != 1,
     * which is 0 when called from onCreate on a fresh table. The other three start at 0.
     */
    private void insertDefaultFolders(SQLiteDatabase db) {
        int[] names = new int[]{R.string.folder_all_notes, R.string.folder_star, R.string.folder_recycle_bin, R.string.folder_calling};
        Cursor cursor = null;
        try {
            cursor = db.query("notes_file", null, "deleted != 1", null, null, null, null);
            int allCount = 0;
            if (cursor != null && cursor.moveToFirst()) {
                allCount = cursor.getCount();
            }
            int id = 1;
            for (int i = 0; i < names.length; i++) {
                int count = 0;
                String title = mContext.getString(names[i]);
                ContentValues values = new ContentValues();
                values.put("_id", Integer.valueOf(id));
                values.put("title", title);
                if (i == 0) {
                    count = allCount;
                }
                values.put("count", Integer.valueOf(count));
                values.put("preset", Integer.valueOf(1));
                values.put("position", Integer.valueOf(i));
                values.put("create_time", Long.valueOf(System.currentTimeMillis()));
                values.put("modify_time", Long.valueOf(System.currentTimeMillis()));
                values.put("deleted", Integer.valueOf(0));
                // dirty is 0 for these seed rows, while the preset folder rows written during
                // upgrades use 1.
                values.put("dirty", Integer.valueOf(0));
                values.put("source_id", "");
                db.insert("notes_folders", null, values);
                id++;
            }
        } catch (Exception e) {
            NotesLog.logVerbose("upgradeDatabaseToVersion21: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Run from version 20. It creates notes_folders if absent, inserts four preset folders with
     * counts taken from notes_file, then adds the folder columns to notes_file. The title order
     * here is all notes, star, calling, recycle bin, so calling gets _id 3 and recycle bin _id 4.
     * insertDefaultFolders and rebuildFoldersTable use the reverse.
     */
    private void createFoldersAndColumns(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS notes_folders( _id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, count INTERGER DEFAULT 0, preset INTERGER DEFAULT 0, position INTERGER DEFAULT 0, create_time LONG, modify_time LONG, dirty INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0, source_id TEXT );");
        int[] titles = new int[]{R.string.folder_all_notes, R.string.folder_star, R.string.folder_calling, R.string.folder_recycle_bin};
        Cursor cursor = null;
        int id = 1;
        // keeps the previous count when a query returns no cursor
        int count = 0;
        try {
            for (int i = 0; i < 4; i++) {
                int tid = titles[i];
                // Each folder's count comes from its own filter. All notes are non-deleted rows
                // with deleted_time 0, and star also needs favorite = 1. Calling also needs
                // call_timestamp > 0, while recycle bin takes non-deleted rows with deleted_time >
                // 0. Any query error leaves the loop through the catch below, and the remaining
                // folders are not inserted.
                String selection = tid == R.string.folder_all_notes ? "deleted != 1 AND deleted_time = 0"
                        : tid == R.string.folder_star ? "deleted != 1 AND favorite = 1 AND deleted_time = 0"
                        : tid == R.string.folder_calling ? "deleted != 1 AND call_timestamp > 0 AND deleted_time = 0"
                        : tid == R.string.folder_recycle_bin ? "deleted != 1  AND deleted_time > 0" : "";
                cursor = db.query("notes_file", null, selection, null, null, null, null);
                if (cursor != null) {
                    count = cursor.getCount();
                    cursor.close();
                }
                String title = mContext.getString(titles[i]);
                ContentValues values = new ContentValues();
                values.put("_id", Integer.valueOf(id));
                values.put("title", title);
                values.put("count", Integer.valueOf(count));
                values.put("preset", Integer.valueOf(1));
                values.put("position", Integer.valueOf(i));
                values.put("create_time", Long.valueOf(System.currentTimeMillis()));
                values.put("modify_time", Long.valueOf(System.currentTimeMillis()));
                values.put("deleted", Integer.valueOf(0));
                values.put("dirty", Integer.valueOf(1));
                values.put("source_id", "");
                db.insert("notes_folders", null, values);
                id++;
            }
        } catch (Exception e) {
            NotesLog.logVerbose("upgradeDatabaseToVersion21: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The four folder columns are added only when both notefolderid and position_in_folder are
        // absent. Every note is then put in folder 1 at position 0, with an empty folderid and
        // deleted_time 0.
        if (!columnExists(db, "notes_file", "notefolderid") && !columnExists(db, "notes_file", "position_in_folder")) {
            try {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", new Object[]{"notes_file", "notefolderid"}));
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", new Object[]{"notes_file", "position_in_folder"}));
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;", new Object[]{"notes_file", "folderid"}));
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s LONG;", new Object[]{"notes_file", "deleted_time"}));
                ContentValues values = new ContentValues();
                values.put("notefolderid", Integer.valueOf(1));
                values.put("position_in_folder", Integer.valueOf(0));
                values.put("folderid", "");
                values.put("deleted_time", Integer.valueOf(0));
                db.update("notes_file", values, null, null);
            } catch (Exception e) {
                NotesLog.logException("upgradeDatabaseToVersion21: Error", e);
            }
        }
    }

    /**
     * Run from version 22, and from ensureDefaultFolders when no low-id folder is left. It adds
     * folder_type to notes_file if missing, drops and recreates notes_folders with four preset
     * rows, then rewrites legacy negative notefolderid values. Here, recycle-bin membership is
     * folder_type = 3 rather than a deleted_time test.
     */
    private void rebuildFoldersTable(SQLiteDatabase db) {
        ContentValues values;
        boolean hasFolderTypeColumn = columnExists(db, "notes_file", "folder_type");
        // num is the Integer 1, reused below as the preset flag, the dirty flag and the target
        // folder id.
        Integer num = Integer.valueOf(1);
        // When folder_type is newly added, every note gets folder_type 0 and deleted_time 0. That
        // update needs deleted_time to exist, and an error in it is only logged.
        if (!hasFolderTypeColumn) {
            try {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;", new Object[]{"notes_file", "folder_type"}));
                values = new ContentValues();
                values.put("folder_type", Integer.valueOf(0));
                values.put("deleted_time", Integer.valueOf(0));
                db.update("notes_file", values, null, null);
            } catch (Exception e) {
                NotesLog.logException("upgradeDatabaseToVersion23: Error", e);
            }
        }
        // Dropping first discards every existing folder row before the four presets are written
        // again with _id 1 to 4.
        db.execSQL("DROP TABLE IF EXISTS notes_folders;");
        db.execSQL("CREATE TABLE IF NOT EXISTS notes_folders( _id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, count INTERGER DEFAULT 0, preset INTERGER DEFAULT 0, position INTERGER DEFAULT 0, create_time LONG, modify_time LONG, dirty INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0, source_id TEXT );");
        int[] tids = new int[]{R.string.folder_all_notes, R.string.folder_star, R.string.folder_recycle_bin, R.string.folder_calling};
        int id = 1;
        Cursor allCursor = null;
        try {
            for (int i = 0; i < 4; i++) {
                int tid = tids[i];
                String query = tid == R.string.folder_all_notes ? "deleted != 1 AND folder_type != 3" : tid == R.string.folder_star ? "deleted != 1 AND favorite = 1 AND folder_type != 3" : tid == R.string.folder_calling ? "deleted != 1 AND call_timestamp > 0 AND folder_type != 3" : tid == R.string.folder_recycle_bin ? "deleted != 1  AND folder_type = 3" : "";
                allCursor = db.query("notes_file", null, query, null, null, null, null);
                // A null cursor skips that folder without incrementing id, so the folders after it
                // would take the lower ids.
                if (allCursor == null) {
                    continue;
                }
                int count = allCursor.getCount();
                String title = mContext.getString(tids[i]);
                values = new ContentValues();
                values.put("_id", Integer.valueOf(id));
                values.put("title", title);
                values.put("count", Integer.valueOf(count));
                values.put("preset", num);
                values.put("position", Integer.valueOf(i));
                values.put("create_time", Long.valueOf(System.currentTimeMillis()));
                values.put("modify_time", Long.valueOf(System.currentTimeMillis()));
                values.put("deleted", Integer.valueOf(0));
                values.put("dirty", num);
                values.put("source_id", "");
                db.insert("notes_folders", null, values);
                allCursor.close();
                id++;
            }
        } catch (Exception e) {
            NotesLog.printMessage("upgradeDatabaseToVersion23: " + e);
        } finally {
            if (allCursor != null) {
                allCursor.close();
            }
        }
        // map the legacy negative folder ids onto the preset folders
        Cursor convertCursor = null;
        try {
            convertCursor = db.query("notes_file", new String[]{"notefolderid"}, "notefolderid < 0", null, null, null, null);
            if (convertCursor != null) {
                while (convertCursor.moveToNext()) {
                    int folderId = convertCursor.getInt(convertCursor.getColumnIndex("notefolderid"));
                    ContentValues convertValues = new ContentValues();
                    // The legacy ids -100, -99 and -98 all go to folder 1. -97 also goes to folder
                    // 1 but gets folder_type 3, the recycle-bin marker used in the counts above.
                    if (folderId == -98) {
                        convertValues.put("notefolderid", num);
                    } else if (folderId == -100) {
                        convertValues.put("notefolderid", num);
                    } else if (folderId == -99) {
                        convertValues.put("notefolderid", num);
                    } else if (folderId == -97) {
                        convertValues.put("notefolderid", num);
                        convertValues.put("folder_type", Integer.valueOf(3));
                    }
                    // Each legacy id is rewritten by one UPDATE over all rows that carry it. When
                    // several notes share an id, later cursor rows with that id find nothing left
                    // to change.
                    db.update("notes_file", convertValues, "notefolderid = ?", new String[]{String.valueOf(folderId)});
                }
            }
        } catch (Exception e32) {
            NotesLog.logException("upgradeDatabaseToVersion23: Error", e32);
        } finally {
            if (convertCursor != null) {
                convertCursor.close();
            }
        }
    }

    /**
     * Run from version 21. It appends the preset tip from R.string.preset_tip9_weibo_reward one
     * position past max(pos), logging and swallowing any failure.
     */
    private void insertWeiboRewardTip(SQLiteDatabase db) {
        Cursor oldCursor = null;
        try {
            oldCursor = db.query("notes_pos", new String[]{"max(pos)"}, null, null, null, null, null);
            if (oldCursor != null && oldCursor.moveToFirst()) {
                oldCursor.moveToFirst();
                insertPresetNote(db, oldCursor.getLong(0) + 1, mContext.getString(R.string.preset_tip9_weibo_reward), false);
            }
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion22: Error", e);
        } finally {
            if (oldCursor != null) {
                oldCursor.close();
            }
        }
    }

    /**
     * Migration step for versions 1 to 5. It renames notes_file, builds the current tables plus
     * pos and call_info, and copies a fixed set of columns from each old row. The old call_info,
     * call_search_number, call_search_name, dirty, deleted and title columns are copied only when
     * present. Otherwise dirty defaults to 1, deleted to 0, and the title is cut from detail.
     */
    private void rebuildNotesFileV5(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE notes_file RENAME TO old_notes_file;");
        createTables(db);
        db.execSQL("ALTER TABLE notes_file ADD COLUMN pos INTEGER");
        db.execSQL("ALTER TABLE notes_file ADD COLUMN call_info TEXT");
        // max(_id) + 1 is the first id handed to old rows whose _id is below 1, so the new ids
        // start past every existing one: a maximum of 57 gives 58, 59 and so on.
        Cursor oldCursor = db.query("old_notes_file", new String[]{"max(_id)"}, null, null, null, null, null);
        oldCursor.moveToFirst();
        int index = oldCursor.getInt(0) + 1;
        oldCursor.close();
        oldCursor = db.query("old_notes_file", null, null, null, null, null, null);
        // With no old rows there is nothing to copy, so the renamed table is dropped at once and
        // the step ends.
        if (oldCursor == null || oldCursor.getCount() <= 0) {
            if (oldCursor != null) {
                oldCursor.close();
            }
            db.execSQL("DROP TABLE IF EXISTS old_notes_file;");
            return;
        }
        oldCursor.moveToFirst();
        int oldTotal = oldCursor.getCount();
        oldCursor.close();
        long resumePoint = 0;
        int page = 0;
        // copy the old rows in pages of 5, ordered by modify time
        while (page < ((int) Math.ceil(((double) oldTotal) / 5.0d))) {
            // The limit string is "offset,count", so page 2 gives "10,5", which skips ten rows and
            // reads five. With 12 old rows the loop runs ceil(12/5) = 3 pages of 5, 5 and 2 rows.
            // rowid breaks ties, so rows with equal modify_time keep one order across pages.
            oldCursor = db.query("old_notes_file", null, null, null, null, null, "modify_time ASC, rowid ASC", (page * 5) + ",5");
            // An empty page before the computed page count ends the copy early, and the old table
            // is still dropped.
            if (oldCursor == null || oldCursor.getCount() <= 0) {
                db.execSQL("DROP TABLE IF EXISTS old_notes_file;");
                if (oldCursor != null) {
                    oldCursor.close();
                    return;
                }
                return;
            }
            oldCursor.moveToFirst();
            for (int i = 0; i < oldCursor.getCount(); i++) {
                ContentValues values = new ContentValues();
                int tmpRowIndex = oldCursor.getInt(oldCursor.getColumnIndex("_id"));
                // rows without a valid id get a fresh one after the old maximum
                if (tmpRowIndex < 1) {
                    tmpRowIndex = index;
                    index++;
                }
                values.put("_id", Integer.valueOf(tmpRowIndex));
                // resumePoint holds the current row's modify_time, which is copied unchanged into
                // the new row.
                resumePoint = oldCursor.getLong(oldCursor.getColumnIndex("modify_time"));
                int pos = oldCursor.getInt(oldCursor.getColumnIndex("pos"));
                String location = oldCursor.getString(oldCursor.getColumnIndex("location"));
                int weather = oldCursor.getInt(oldCursor.getColumnIndex("weather"));
                int isFavorite = oldCursor.getInt(oldCursor.getColumnIndex("favorite"));
                String detail = oldCursor.getString(oldCursor.getColumnIndex("detail"));
                // getColumnIndex gives -1 for a missing column. The test here is > 0, so a column
                // must exist and not be the first in the old table to be copied.
                if (oldCursor.getColumnIndex("call_info") > 0) {
                    values.put("call_info", oldCursor.getString(oldCursor.getColumnIndex("call_info")));
                }
                if (oldCursor.getColumnIndex("call_search_number") > 0) {
                    values.put("call_search_number", oldCursor.getString(oldCursor.getColumnIndex("call_search_number")));
                }
                if (oldCursor.getColumnIndex("call_search_name") > 0) {
                    values.put("call_search_name", oldCursor.getString(oldCursor.getColumnIndex("call_search_name")));
                }
                String title;
                values.put("modify_time", Long.valueOf(resumePoint));
                values.put("pos", Integer.valueOf(pos));
                values.put("location", location);
                values.put("weather", Integer.valueOf(weather));
                values.put("favorite", Integer.valueOf(isFavorite));
                values.put("detail", detail);
                if (oldCursor.getColumnIndex("dirty") > 0) {
                    values.put("dirty", Integer.valueOf(oldCursor.getInt(oldCursor.getColumnIndex("dirty"))));
                } else {
                    values.put("dirty", Integer.valueOf(1));
                }
                if (oldCursor.getColumnIndex("deleted") > 0) {
                    values.put("deleted", Integer.valueOf(oldCursor.getInt(oldCursor.getColumnIndex("deleted"))));
                } else {
                    values.put("deleted", Integer.valueOf(0));
                }
                if (oldCursor.getColumnIndex("title") > 0) {
                    values.put("title", oldCursor.getString(oldCursor.getColumnIndex("title")));
                } else {
                    // Without a title column, the title is the first 40 characters of detail: a
                    // 100-character detail gives characters 0 to 39, and a shorter one is used
                    // whole.
                    title = detail;
                    if (title.length() > 40) {
                        title = title.substring(0, 40);
                    }
                    values.put("title", title);
                }
                db.insert("notes_file", null, values);
                oldCursor.moveToNext();
            }
            oldCursor.close();
            page++;
        }
        db.execSQL("DROP TABLE IF EXISTS old_notes_file;");
    }

    /**
     * Run from version 31. When create_time is missing, it adds create_time and
     * position_in_folder_ct to notes_file. When create_time_pos is missing, it adds that column to
     * notes_pos. Errors are logged, not rethrown.
     */
    private void addCreateTimeColumns(SQLiteDatabase db) {
        try {
            if (!columnExists(db, "notes_file", "create_time")) {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;", new Object[]{"notes_file", "create_time"}));
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;", new Object[]{"notes_file", "position_in_folder_ct"}));
                // create_time was just added with DEFAULT 0, so this copies modify_time into it
                // for every existing note.
                db.execSQL(String.format("UPDATE %s SET %s = %s WHERE create_time IS NULL OR create_time = 0;", new Object[]{"notes_file", "create_time", "modify_time"}));
            }
            if (!columnExists(db, "notes_pos", "create_time_pos")) {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;", new Object[]{"notes_pos", "create_time_pos"}));
            }
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion32: Error", e);
        }
    }

    /**
     * Run from version 30. Each column is added only if absent, but the update afterwards runs in
     * any case. top and mark_top_time are therefore set to 0 on every note even when the columns
     * already existed.
     */
    private void addTopColumns(SQLiteDatabase db) {
        try {
            if (!columnExists(db, "notes_file", "top")) {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;", "notes_file", "top"));
            }
            if (!columnExists(db, "notes_file", "mark_top_time")) {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s LONG DEFAULT 0;", "notes_file", "mark_top_time"));
            }
            ContentValues values = new ContentValues();
            values.put("top", Integer.valueOf(0));
            values.put("mark_top_time", Integer.valueOf(0));
            db.update("notes_file", values, null, null);
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion31: Error", e);
        }
    }

    /**
     * Run from version 29. It adds conflict_id and from_device when absent, then sets both to the
     * empty string on every row, whether or not the columns were new.
     */
    private void addConflictColumns(SQLiteDatabase db) {
        try {
            if (!columnExists(db, "notes_file", "conflict_id")) {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;", new Object[]{"notes_file", "conflict_id"}));
            }
            if (!columnExists(db, "notes_file", "from_device")) {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;", new Object[]{"notes_file", "from_device"}));
            }
            ContentValues values = new ContentValues();
            values.put("conflict_id", "");
            values.put("from_device", "");
            db.update("notes_file", values, null, null);
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion30: Error", e);
        }
    }

    /**
     * Run from version 28. Only when edit_time is missing is it added with default 0, after which
     * every row is set to 0.
     */
    private void addEditTimeColumn(SQLiteDatabase db) {
        if (!columnExists(db, "notes_file", "edit_time")) {
            try {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s LONG DEFAULT 0;", new Object[]{"notes_file", "edit_time"}));
                ContentValues values = new ContentValues();
                values.put("edit_time", Integer.valueOf(0));
                db.update("notes_file", values, null, null);
            } catch (Exception e) {
                NotesLog.logException("upgradeDatabaseToVersion29: Error", e);
            }
        }
    }

    /**
     * Run from version 27. Only when formatting_mode is absent is it added with default 0, after
     * which every row is set to 0.
     */
    private void addFormattingModeColumn(SQLiteDatabase db) {
        if (!columnExists(db, "notes_file", "formatting_mode")) {
            try {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;", new Object[]{"notes_file", "formatting_mode"}));
                ContentValues values = new ContentValues();
                values.put("formatting_mode", Integer.valueOf(0));
                db.update("notes_file", values, null, null);
            } catch (Exception e) {
                NotesLog.logException("upgradeDatabaseToVersion28: Error", e);
            }
        }
        DeviceModelInfo.getChipType();
    }

    /**
     * Run from version 26. It adds the rtf_style text column when absent, and existing rows hold
     * NULL in it.
     */
    private void addRtfStyleColumn(SQLiteDatabase db) {
        if (!columnExists(db, "notes_file", "rtf_style")) {
            try {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;", new Object[]{"notes_file", "rtf_style"}));
                db.update("notes_file", new ContentValues(), null, null);
            } catch (Exception e) {
                NotesLog.logException("upgradeDatabaseToVersion27: Error", e);
            }
        }
    }

    /**
     * Run from version 25. Notes in folder -100 move to folder 1, and rows whose folder_type is
     * NULL get 0. Both updates sit in one try, so a failure in the first skips the second.
     */
    private void resetFolderIds(SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            values.put("notefolderid", Integer.valueOf(1));
            db.update("notes_file", values, "notefolderid = ?", new String[]{String.valueOf(-100)});
            values.clear();
            values.put("folder_type", Integer.valueOf(0));
            db.update("notes_file", values, "folder_type is null", null);
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion26: Error", e);
        }
    }

    /**
     * Run from version 23. Preset folders use _id 1 to 4, so when notes_folders has no row with
     * _id below 100 the whole folder table is rebuilt through rebuildFoldersTable. Otherwise
     * nothing changes.
     */
    private void ensureDefaultFolders(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query("notes_folders", new String[]{"_id"}, "_id < 100", null, null, null, null);
            if (cursor != null && cursor.getCount() == 0) {
                rebuildFoldersTable(db);
            }
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion24: Error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Run from version 24. It sets the NotesUtil version-25 flag, then appends preset_note_002 one
     * position past max(pos). The flag is set only if the max(pos) row could be read, and it stays
     * set even if the insert then fails.
     */
    private void insertPresetNoteV25(SQLiteDatabase db) {
        Cursor oldCursor = null;
        try {
            oldCursor = db.query("notes_pos", new String[]{"max(pos)"}, null, null, null, null, null);
            if (oldCursor != null && oldCursor.moveToFirst()) {
                oldCursor.moveToFirst();
                long pos = oldCursor.getLong(0) + 1;
                NotesUtil.setUpdateFormDBVersion25(true);
                insertPresetNote(db, pos, mContext.getString(R.string.preset_note_002), false);
            }
        } catch (Exception e) {
            NotesLog.logException("upgradeDatabaseToVersion25: Error", e);
        } finally {
            if (oldCursor != null) {
                oldCursor.close();
            }
        }
    }

    /**
     * Runs on a fresh database and after the drop paths in onUpgrade and onDowngrade. onUpgrade
     * clears the full-install flag that this method sets.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
        insertDefaultFolders(db);
        NotesUtil.setFullInstall(true);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Data is kept only on a downgrade to version 26 with rtf_style present. Any other target
        // drops all three tables and starts over.
        if (!columnExists(db, "notes_file", "rtf_style") || newVersion != 26) {
            // The drop path rebuilds through onCreate, which also seeds the four preset folders
            // and sets the full-install flag.
            db.execSQL("DROP TABLE IF EXISTS notes_file");
            db.execSQL("DROP TABLE IF EXISTS notes_pos");
            db.execSQL("DROP TABLE IF EXISTS notes_folders");
            onCreate(db);
        } else {
            NotesLog.logVerbose("onDowngrade >>>>>>>>> ok");
            // The notes are kept, and rtf_style is blanked to the empty string on every row while
            // the column stays in place.
            ContentValues values = new ContentValues();
            values.put("rtf_style", "");
            db.update("notes_file", values, null, null);
        }
    }

    /**
     * Runs every upgrade step from oldVersion on by falling through the cases.
     * A failing step stops the chain and the notes table is recreated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Clearing the full-install flag marks this open as an upgrade, the opposite of what
        // onCreate sets.
        NotesLog.logVerbose("oldVersion:" + oldVersion + "  currentVersion:" + newVersion);
        NotesUtil.setFullInstall(false);
        // Case N holds the step from version N to N+1. With no break between cases, starting at
        // oldVersion runs every later step in order. For example, oldVersion 28 with newVersion 32
        // runs addEditTimeColumn, addConflictColumns, addTopColumns and addCreateTimeColumns.
        // Versions 1 to 5 share one step.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Each case first checks the target. Once newVersion is reached, the else branch
                // returns and no later step runs.
                if (newVersion > 5) {
                    db.beginTransaction();
                    try {
                        rebuildNotesFileV5(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    // On success, endTransaction closes the step's transaction marked successful.
                    // With no break, control then falls into the next case.
                    db.endTransaction();
                } else {
                    return;
                }
            case 6:
                if (newVersion > 6) {
                    db.beginTransaction();
                    try {
                        rebuildNotesFileInPosOrder(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 7:
                if (newVersion > 7) {
                    db.beginTransaction();
                    try {
                        addWeiboTextColumn(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 8:
                if (newVersion > 8) {
                    db.beginTransaction();
                    try {
                        deleteNotesWithoutPos(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 9:
                if (newVersion > 9) {
                    db.beginTransaction();
                    try {
                        addCallTimestampColumn(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 10:
                if (newVersion > 10) {
                    db.beginTransaction();
                    try {
                        formatAllTitles(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 11:
                if (newVersion > 11) {
                    db.beginTransaction();
                    try {
                        addThumbPicColumn(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 12:
                if (newVersion > 12) {
                    db.beginTransaction();
                    try {
                        rebuildNotesFileWithPos(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 13:
                if (newVersion > 13) {
                    db.beginTransaction();
                    try {
                        addMarkdownColumn(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 14:
                if (newVersion > 14) {
                    db.beginTransaction();
                    try {
                        upgradeToVersion15(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 15:
                if (newVersion > 15) {
                    db.beginTransaction();
                    try {
                        insertWebNotesTip(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 16:
                if (newVersion > 16) {
                    db.beginTransaction();
                    try {
                        addContentMd5Column(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 17:
                if (newVersion > 17) {
                    db.beginTransaction();
                    try {
                        insertShareByLinkTip(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 18:
                if (newVersion > 18) {
                    db.beginTransaction();
                    try {
                        insertInsertImageTip(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 19:
                if (newVersion > 19) {
                    db.beginTransaction();
                    try {
                        updateMarkdownPresetTip(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 20:
                if (newVersion > 20) {
                    db.beginTransaction();
                    try {
                        createFoldersAndColumns(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 21:
                if (newVersion > 21) {
                    db.beginTransaction();
                    try {
                        insertWeiboRewardTip(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 22:
                if (newVersion > 22) {
                    db.beginTransaction();
                    try {
                        rebuildFoldersTable(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 23:
                if (newVersion > 23) {
                    db.beginTransaction();
                    try {
                        ensureDefaultFolders(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 24:
                if (newVersion > 24) {
                    db.beginTransaction();
                    try {
                        insertPresetNoteV25(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 25:
                if (newVersion > 25) {
                    db.beginTransaction();
                    try {
                        resetFolderIds(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 26:
                if (newVersion > 26) {
                    db.beginTransaction();
                    try {
                        addRtfStyleColumn(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 27:
                if (newVersion > 27) {
                    db.beginTransaction();
                    try {
                        addFormattingModeColumn(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 28:
                if (newVersion > 28) {
                    db.beginTransaction();
                    try {
                        addEditTimeColumn(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 29:
                if (newVersion > 29) {
                    db.beginTransaction();
                    try {
                        addConflictColumns(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 30:
                if (newVersion > 30) {
                    db.beginTransaction();
                    try {
                        addTopColumns(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                } else {
                    return;
                }
            case 31:
                if (newVersion > 31) {
                    db.beginTransaction();
                    try {
                        addCreateTimeColumns(db);
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        try {
                            Log.e("NotesDatabaseHelper", th.getMessage(), th);
                        } finally {
                            db.endTransaction();
                        }
                        break;
                    }
                    db.endTransaction();
                }
                // Reached after case 31's step succeeds, or when newVersion is 31 or less. No step
                // exists beyond addCreateTimeColumns, so higher targets stop here too, while a
                // failure in that step breaks out of the switch instead.
                return;
            // Any oldVersion outside 1 to 31, including versions above 31, is handled like a
            // failed step: all three tables are dropped and recreated empty.
            default:
                break;
        }
        // notes_file, notes_pos and notes_folders are all dropped before onCreate runs
        // createTables and insertDefaultFolders again.
        db.execSQL("DROP TABLE IF EXISTS notes_file");
        db.execSQL("DROP TABLE IF EXISTS notes_pos");
        db.execSQL("DROP TABLE IF EXISTS notes_folders");
        onCreate(db);
    }
}
