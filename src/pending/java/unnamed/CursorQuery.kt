/*
 * Runs a query through the subclass's executeQuery and maps cursor rows to RowType with the mapper
 * given at construction. getRows collects every row. findSingleRow returns null for no rows and
 * fails on more than one. getSingleRow turns that null into an exception.
 */
package unnamed

abstract class CursorQuery<RowType>(
    mapper: UnaryFunction<in RowCursor, out RowType>
) {
    abstract fun <R> executeQuery(mapper: UnaryFunction<in RowCursor, out SqlSchema<R>>): SqlSchema<R>

    val mapper: UnaryFunction<RowCursor, RowType>

    init {
        // The projected mapper is cast to the invariant type so it can be stored and called with a
        // RowCursor.
        this.mapper = mapper as UnaryFunction<RowCursor, RowType>
    }

    fun getRows(): List<RowType> {
        return executeQuery<List<RowType>>(object : UnaryFunction<RowCursor, SqlSchema<List<RowType>>> {
            override fun invoke(cursor: RowCursor): SqlSchema<List<RowType>> {
                val results: MutableList<RowType> = ArrayList<RowType>()
                while (cursor.next().value) {
                    val r: RowType = mapper.invoke(cursor)
                    results.add(r)
                }
                return SqlSchema.Value.wrap(
                    SqlSchema.Value.of(results)
                )
            }
        }).value
    }

    fun getSingleRow(): RowType {
        val result = findSingleRow()
            ?: throw NullPointerException("ResultSet returned null for $this")
        return result
    }

    fun findSingleRow(): RowType? {
        return executeQuery(object : UnaryFunction<RowCursor, SqlSchema<RowType?>> {
            override fun invoke(cursor: RowCursor): SqlSchema<RowType?> {
                if (!cursor.next().value) {
                    return SqlSchema.Value.wrap(
                        SqlSchema.Value.of(null)
                    )
                }
                val result: RowType? = mapper.invoke(cursor)
                // A second next() checks that no further row exists, so a two-row result raises
                // IllegalStateException instead of silently returning the first row.
                check(!cursor.next().value) { "ResultSet returned more than 1 row for ${this@CursorQuery}" }
                return SqlSchema.Value.wrap(
                    SqlSchema.Value.of(
                        result
                    )
                )
            }
        }).value
    }
}
