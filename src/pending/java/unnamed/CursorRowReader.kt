/*
 * Adapts a Cursor to RowSource, so rows are read one at a time and each step completes
 * immediately.
 */
package unnamed

import android.database.Cursor

/**
 * [RowSource] implementation backed by Android's [Cursor].
 */
private class CursorRowReader(
    private val cursor: Cursor,
) : RowSource {
    fun moveToNextRow(): AsyncValue.Value<Boolean> {
        return AsyncValue.Value(cursor.moveToNext())
    }

    /**
     * Each getter checks isNull first, so a NULL column yields null instead of the typed getter's
     * result.
     */
    override fun getDouble(index: Int) = if (cursor.isNull(index)) null else cursor.getDouble(index)
    override fun getLong(index: Int) = if (cursor.isNull(index)) null else cursor.getLong(index)
    override fun getString(index: Int) = if (cursor.isNull(index)) null else cursor.getString(index)

    /**
     * A false result means the cursor has moved past the last row.
     */
    override fun next(): AsyncValue<Boolean> {
        return moveToNextRow()
    }
}
