package unnamed

import kotlin.jvm.JvmStatic

/**
 * A raw SQLite query that can be compiled into a SQLiteStatement.
 *
 * @constructor create instance
 *
 * @param query          query string that can contain bind arguments denoted by ? signs.
 * @param bindArgs       list of argument to bind, length must match number of ? signs in the query
 */
class SimpleQuery(override val query: String, private val bindArgs: Array<Any?>?) : SqlStatement {

    /**
     * Without bind arguments, the query is used exactly as written.
     */
    constructor(query: String) : this(query, null)

    override fun bindTo(statement: SqlStatementWriter) = bind(statement, bindArgs)

    companion object {
        /**
         * Binds the given arguments into the statement.
         *
         * @param statement the database statement
         * @param bindArgs the list of bind arguments
         */
        @JvmStatic
        fun bind(statement: SqlStatementWriter, bindArgs: Array<Any?>?) {
            if (bindArgs == null) {
                return
            }
            // Bind positions are 1-based, so array index 0 fills the first ? sign.
            for (i in bindArgs.indices) {
                bindArgument(statement, i + 1, bindArgs[i])
            }
        }
        // Float is widened to double and Int, Short and Byte to long. Boolean is stored as 1 or 0.
        // Any other type throws IllegalArgumentException.
        private fun bindArgument(statement: SqlStatementWriter, index: Int, arg: Any?) = when (arg) {
            null -> statement.bindNull(index)
            is ByteArray -> statement.bindBlob(index, arg)
            is Float -> statement.bindDouble(index, arg.toDouble())
            is Double -> statement.bindDouble(index, arg)
            is Long -> statement.bindLong(index, arg)
            is Int -> statement.bindLong(index, arg.toLong())
            is Short -> statement.bindLong(index, arg.toLong())
            is Byte -> statement.bindLong(index, arg.toLong())
            is String -> statement.bindString(index, arg)
            is Boolean -> statement.bindLong(index, if (arg) 1 else 0)
            else -> throw IllegalArgumentException(
                    "Cannot bind $arg at index $index Supported types: Null," +
                            " ByteArray, Float, Double, Long, Int, Short, Byte, String")
        }
    }
}
