/*
 * Holds a read-only SQL query whose parameters are bound later. Each bind call stores a lambda in
 * a zero-based slot, and bindTo replays every slot onto a writer when the database runs the query.
 * executeMapped hands the query to the database and maps the returned cursor through a row reader.
 */
package unnamed

private class BindableQuery(
    override val sql: String,
    private val database: SqlDatabase,
    val argCount: Int,
) : ExecutableStatement, SqlStatement {

    /**
     * Filled with nulls up front so that bind calls can assign any slot by index in any order.
     */
    private val bindings = ArrayList<(SqlStatementWriter.() -> Unit)?>(argCount).apply {
        repeat(argCount) { add(null) }
    }

    override fun toString() = sql

    override fun bindTo(statement: SqlStatementWriter) {
        // Every slot must be bound first; an unbound slot throws a NullPointerException here.
        bindings.forEach { it!!.invoke(statement) }
    }

    override fun bindString(index: Int, value: String?) {
        // Slots are zero-based but the writer is one-based, so index 0 binds position 1.
        bindings[index] = { if (value == null) bindNull((index + 1)) else bindString((index + 1), value) }
    }

    override fun bindLong(index: Int, value: Long?) {
        bindings[index] = { if (value == null) bindNull((index + 1)) else bindLong((index + 1), value) }
    }

    override fun bindDouble(index: Int, value: Double?) {
        bindings[index] = { if (value == null) bindNull((index + 1)) else bindDouble((index + 1), value) }
    }

    override fun <R> executeMapped(mapper: (RowReader) -> AsyncValue<R>): R {
        // use closes the cursor after the mapper's value has been read.
        return database.query(this).use { mapper(CursorRowReader(it)).value }
    }

    fun notSupported(): Nothing = throw UnsupportedOperationException()

    // A query only reads rows; it cannot be executed as a statement.
    override fun execute(): Long = notSupported()

    override fun close() {}
}
