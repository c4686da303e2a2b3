/*
 * Supplies the column-name projections and the CREATE TABLE statement for the notes_folders table.
 * Callers that read or write by index depend on the order of the full column array.
 */
package unnamed;

public class NotesFolderSchema {

    //数据库中增删改的时候，必须保证顺序一致，否则会有读错数据的风险
    public static String[] getNotesFoldersColumns() {
        return new String[] { "_id", "title",
                "count", "preset",
                "position", "create_time", "modify_time",
                "deleted", "dirty", "source_id"};
    }

    public static String[] getNotesFoldersSyncColumns() {
        // Reduced projection holding only the row ID, the source ID and the modify time.
        return new String[] { "_id", "source_id", "modify_time" };
    }

    public static String createNotesFoldersTable() {
        // IF NOT EXISTS makes the statement a no-op when the table is already present. New rows
        // default to dirty = 1, deleted = 0, and 0 for count, preset and position.
        return "CREATE TABLE IF NOT EXISTS " + "notes_folders" + "( " +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "title" + " TEXT, " +
                "count" + " INTERGER DEFAULT 0, " +
                "preset" + " INTERGER DEFAULT 0, " +
                "position" + " INTERGER DEFAULT 0, " +
                "create_time" + " LONG, " +
                "modify_time" + " LONG, " +
                "dirty" + " INTEGER DEFAULT 1, " +
                "deleted" + " INTEGER DEFAULT 0, " +
                "source_id" + " TEXT " + ");";
    }
}
