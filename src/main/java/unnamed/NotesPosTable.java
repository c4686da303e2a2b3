/*
 * Names the notes_pos table and its columns, and builds the SQL statement that creates it.
 */
package unnamed;

public class NotesPosTable {
    static final String TABLE_NAME = "notes_pos";
    static final String COL_ID = "_id";
    static final String COL_NAME_NOTE_ID = "notesId";
    static final String COL_NAME_POS = "pos";
    static final String COC_NAME_CTIME = "create_time_pos";
    static final String COL_POS_DIRTY = "pos_dirty";

    /**
     * Appends the pieces in order, giving "CREATE TABLE notes_pos( _id INTEGER PRIMARY KEY
     * AUTOINCREMENT, notesId LONG, pos LONG, create_time_pos LONG, pos_dirty INTEGER DEFAULT 1);".
     * Because of the default, a row inserted without pos_dirty stores 1.
     */
    public static final String getCreateTableSql() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(TABLE_NAME);
        sb.append("( ");
        sb.append(COL_ID);
        sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(COL_NAME_NOTE_ID);
        sb.append(" LONG, ");
        sb.append(COL_NAME_POS);
        sb.append(" LONG, ");
        sb.append(COC_NAME_CTIME);
        sb.append(" LONG, ");
        sb.append(COL_POS_DIRTY);
        sb.append(" INTEGER DEFAULT 1");
        sb.append(");");
        return sb.toString();
    }
}
