package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The notes_file table at database version 32: the columns of the first schema plus those the
 * upgrade steps of NotesDatabaseHelper add (create_time through rtf_style).
 */
public class NotesFileSchema {

    /**
     * Columns a rebuild of notes_file carries over; "pos" is among them but moves to notes_pos.
     */
    public static final List<String> COLUMNS = Collections.unmodifiableList(Arrays.asList(
            "_id", "modify_time", "location", "weather", "favorite", "call_timestamp",
            "call_search_number", "call_search_name", "dirty", "deleted", "source_id", "title",
            "detail", "weibo_text", "thumb_pic", "pos"));

    /**
     * A note row as the list and the editor read it; "pos" comes from the notes_pos join the
     * provider makes.
     */
    public static String[] getNotesFoldersColumns() {
        // In the order of the rows NotesProvider's user search builds under these names.
        return new String[] { "_id", "modify_time", "location", "weather", "favorite", "top",
                "mark_top_time", "call_timestamp", "call_search_number", "call_search_name", "dirty",
                "deleted", "source_id", "title", "detail", "weibo_text", "thumb_pic", "markdown",
                "preset_tip", "notefolderid", "folderid", "position_in_folder", "deleted_time",
                "folder_type", "rtf_style", "formatting_mode", "edit_time", "conflict_id",
                "from_device", "pos", "create_time", "create_time_pos", "position_in_folder_ct" };
    }

    /**
     * Only the columns needed to match notes for sync.
     */
    public static String[] getNotesFoldersSyncColumns() {
        return new String[] { "_id", "source_id", "modify_time" };
    }

    public static String[] getProjection() {
        return getNotesFoldersColumns();
    }

    public static String getCreateTableSql() {
        return "CREATE TABLE notes_file( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "modify_time LONG, " +
                "location TEXT, " +
                "weather INTEGER, " +
                "favorite INTEGER, " +
                "call_timestamp INTEGER DEFAULT 0, " +
                "call_search_number TEXT, " +
                "call_search_name TEXT, " +
                "dirty INTEGER DEFAULT 1, " +
                "deleted INTEGER DEFAULT 0, " +
                "source_id TEXT, " +
                "title TEXT, " +
                "detail TEXT, " +
                "weibo_text TEXT, " +
                "thumb_pic TEXT, " +
                "markdown INTERGER DEFAULT 0, " +
                "preset_tip INTERGER DEFAULT 0, " +
                "notes_content_md5 TEXT, " +
                "notefolderid INTERGER DEFAULT 1, " +
                "position_in_folder INTERGER DEFAULT 0, " +
                "folderid TEXT, " +
                "deleted_time LONG DEFAULT 0, " +
                "folder_type INTEGER DEFAULT 0, " +
                "create_time INTEGER DEFAULT 0, " +
                "position_in_folder_ct INTEGER DEFAULT 0, " +
                "top INTEGER DEFAULT 0, " +
                "mark_top_time LONG DEFAULT 0, " +
                "conflict_id TEXT, " +
                "from_device TEXT, " +
                "edit_time LONG DEFAULT 0, " +
                "formatting_mode INTEGER DEFAULT 0, " +
                "rtf_style TEXT );";
    }
}
