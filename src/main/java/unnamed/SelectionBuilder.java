/*
 * Accumulates a table name, column aliases and an AND-joined WHERE clause with its arguments, then
 * runs delete, update or query against a SQLiteDatabase with them. Calls are chained: setTable,
 * where and mapColumn come first, and each execution method throws IllegalStateException until a
 * table is set. Running a statement does not reset the builder, so later where calls add to the
 * same clause.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SelectionBuilder {
    private String table = null;
    /**
     * Maps an alias to the full "column AS alias" expression used in projections.
     */
    private Map<String, String> columnAliases = new HashMap<String, String>();
    private StringBuilder selection = new StringBuilder();
    private ArrayList<String> selectionArgs = new ArrayList<String>();

    private void checkTableSet() {
        if (table == null) {
            throw new IllegalStateException("Table not specified");
        }
    }

    /**
     * Rewrites the caller's array in place; names without a mapping are left unchanged.
     */
    private void replaceAliases(String[] projection) {
        for (int i = 0; i < projection.length; i++) {
            String alias = columnAliases.get(projection[i]);
            if (alias != null) {
                projection[i] = alias;
            }
        }
    }

    public SelectionBuilder setTable(String table) {
        this.table = table;
        return this;
    }

    public int delete2(SQLiteDatabase db) {
        checkTableSet();
        String selection = getSelection();
        String[] selectionArgs = getSelectionArgs();
        NotesLog.logTransition("NotesProvider", "delete() table: " + table + ", selection: " + selection + "args: "
                + Arrays.toString(selectionArgs));
        return db.delete(table, selection, selectionArgs);
    }

    public String getSelection() {
        return selection.toString();
    }

    public String[] getSelectionArgs() {
        // Returns a new array on each call, in the order the arguments were added.
        return selectionArgs.toArray(new String[selectionArgs.size()]);
    }

    public SelectionBuilder mapColumn(String as, String toColumn) {
        // mapColumn("title", "n.title") turns a projection entry "title" into "n.title AS title".
        columnAliases.put(as, toColumn + " AS " + as);
        return this;
    }

    public Cursor queryOrdered(SQLiteDatabase db, String[] columns, String sortOrder) {
        // Sorted query with no grouping, having or limit; aliases are still applied to columns.
        return query(db, columns, null, null, sortOrder, null);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String groupBy, String having, String orderBy,
                        String limit) {
        checkTableSet();

        // Replace column aliases
        if (columns != null) {
            replaceAliases(columns);
        }

        return db.query(table, columns, getSelection(), getSelectionArgs(), groupBy, having, orderBy, limit);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        checkTableSet();
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    public SelectionBuilder where(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            if (selectionArgs != null && selectionArgs.length > 0) {
                // Arguments without a clause have no placeholders to bind to, so this is rejected;
                // an empty clause with no arguments is simply ignored.
                throw new IllegalArgumentException("Valid selection required when including arguments=");
            }
            // Shortcut when clause is empty
            return this;
        }

        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }

        // Each clause is wrapped in parentheses so an OR inside it stays inside: where("a=? OR
        // b=?", "1", "2").where("c=?", "3") gives "(a=? OR b=?) AND (c=?)" with args [1, 2, 3].
        this.selection.append("(").append(selection).append(")");
        if (selectionArgs != null) {
            Collections.addAll(this.selectionArgs, selectionArgs);
        }
        return this;
    }

    @Override
    public String toString() {
        return "SelectionBuilder[table=" + table + ", selection=" + getSelection() + ", selectionArgs="
                + Arrays.toString(getSelectionArgs()) + "]";
    }

}
