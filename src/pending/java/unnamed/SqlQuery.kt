/*
 * Query bound to one SQL string: execute runs it through the driver under its identifier, and
 * toString names it by its source file and label.
 */
package unnamed

internal class SqlQuery<out RowType : Any>(
    private val identifier: Int,
    private val driver: SqlDriver,
    private val fileName: String,
    private val label: String,
    private val query: String,
    mapper: (SqlCursor) -> RowType,
) : CursorQuery<RowType>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> SqlSchema<R>): SqlSchema<R> =
        driver.executeQuery(identifier, query, mapper, 0, null)

    /**
     * A file Notes.sq and label selectAll give "Notes.sq:selectAll".
     */
    override fun toString(): String = "$fileName:$label"
}
