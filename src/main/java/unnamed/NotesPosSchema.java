package unnamed;

/**
 * The notes_pos table: one row per note holding its display order; notesId refers to
 * notes_file._id. create_time_pos is the column addCreateTimeColumns adds.
 */
public class NotesPosSchema {
    public static String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS notes_pos( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "notesId LONG, " +
                "pos LONG, " +
                "pos_dirty INTEGER DEFAULT 1, " +
                "create_time_pos INTEGER DEFAULT 0);";
    }
}
