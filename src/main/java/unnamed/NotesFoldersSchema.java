/*
 * Static SQL for a notes_folders table, plus two projections: every column, and just id, source_id
 * and modify_time for sync.
 */
package unnamed;

public class NotesFoldersSchema {
    public static String createFoldersTableSql() {
        return "CREATE TABLE notes_folders( _id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, count INTERGER DEFAULT 0, preset INTERGER DEFAULT 0, position INTERGER DEFAULT 0, create_time LONG, modify_time LONG, dirty INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0, source_id TEXT );";
    }

    /**
     * Puts deleted before dirty, unlike the CREATE order, so index-based cursor reads must follow
     * this array.
     */
    public static String[] getFoldersColumns() {
        return new String[]{"_id", "title", "count", "preset", "position", "create_time", "modify_time", "deleted", "dirty", "source_id"};
    }

    public static String[] getSyncColumns() {
        return new String[]{"_id", "source_id", "modify_time"};
    }
}
