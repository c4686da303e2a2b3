/*
 * Runs SQLDelight's generated statements on a SupportSQLite database. Each call gathers its
 * arguments in a Binder, applies them to a query or a compiled statement, and reads rows through
 * RowCursor. The public constructor builds the open helper; its create and upgrade callbacks give
 * the schema a second driver that wraps the database being opened and has no helper of its own. A
 * ThreadLocal keeps each thread's innermost transaction, and only the outermost one begins and
 * ends the SQLite transaction.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * The SqlDriver the quiz database (RagDatabaseV2.db) runs on: the app's SQLite file opened through
 * SupportSQLite, created from the schema on first open and migrated when its version grows.
 * Transactions nest per thread; listeners are told which tables a statement changed.
 */
class DatabaseDriver private constructor(
    private val openHelper: SupportSQLiteOpenHelper?,
    private val db: SupportSQLiteDatabase?,
) : SqlDriver {

    /**
     * The schema's version is the helper's target version. For example, a file stored at version 2
     * opened with a schema at version 3 runs migrate(driver, 2, 3), and a new file runs create.
     */
    constructor(repository: SqlSchema<QueryResult.Value<Unit>>, context: Context, fileName: String) : this(
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(fileName)
                .callback(object : SupportSQLiteOpenHelper.Callback(repository.version.toInt()) {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        // Wraps the database the callback received rather than going back through
                        // the helper, which is still opening it.
                        repository.create(DatabaseDriver(null, db))
                    }

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                        repository.migrate(DatabaseDriver(null, db), oldVersion.toLong(), newVersion.toLong())
                    }
                }).build(),
        ),
        null,
    )

    // Asked for on each use: the helper hands back its open database, or opens it again once closed.
    private val database: SupportSQLiteDatabase get() = db ?: openHelper!!.writableDatabase
    /**
     * Holds the innermost open transaction of each thread, so nesting on one thread does not
     * affect another.
     */
    private val transactions = ThreadLocal<Transacter.Transaction>()
    /**
     * Maps a query key to its listeners; a set holds a listener added twice only once.
     */
    private val listeners = linkedMapOf<String, MutableSet<Query.Listener>>()

    /**
     * Stores each argument as a deferred action, so the values are applied whenever SupportSQLite
     * asks for them.
     */
    private class Binder(private val count: Int) : SqlPreparedStatement {
        val binds = arrayOfNulls<(SupportSQLiteProgram) -> Unit>(count)

        override fun bindBytes(index: Int, bytes: ByteArray?) {
            // SQLDelight counts parameters from 0 and SQLite from 1, so index 0 binds ?1.
            binds[index] = { if (bytes == null) it.bindNull(index + 1) else it.bindBlob(index + 1, bytes) }
        }

        override fun bindLong(index: Int, long: Long?) {
            binds[index] = { if (long == null) it.bindNull(index + 1) else it.bindLong(index + 1, long) }
        }

        override fun bindDouble(index: Int, double: Double?) {
            binds[index] = { if (double == null) it.bindNull(index + 1) else it.bindDouble(index + 1, double) }
        }

        override fun bindString(index: Int, string: String?) {
            binds[index] = { if (string == null) it.bindNull(index + 1) else it.bindString(index + 1, string) }
        }

        // Booleans are stored as 1 or 0, and null stays null.
        override fun bindBoolean(index: Int, boolean: Boolean?) = bindLong(index, boolean?.let { if (it) 1L else 0L })

        // Slots that were never set are skipped, which leaves those parameters unbound.
        fun bindTo(program: SupportSQLiteProgram) = binds.forEach { it?.invoke(program) }
    }

    private class RowCursor(private val cursor: Cursor) : SqlCursor {
        override fun next() = QueryResult.Value(cursor.moveToNext())
        /**
         * Each getter checks for SQL NULL first, so a NULL column reads as null rather than as 0
         * or an empty value.
         */
        override fun getString(index: Int) = if (cursor.isNull(index)) null else cursor.getString(index)
        override fun getLong(index: Int) = if (cursor.isNull(index)) null else cursor.getLong(index)
        override fun getBytes(index: Int) = if (cursor.isNull(index)) null else cursor.getBlob(index)
        override fun getDouble(index: Int) = if (cursor.isNull(index)) null else cursor.getDouble(index)
        /**
         * Only 1 reads as true; 2, for example, reads as false.
         */
        override fun getBoolean(index: Int) = if (cursor.isNull(index)) null else cursor.getLong(index) == 1L
    }

    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<R> {
        val binder = Binder(parameters).apply { binders?.invoke(this) }
        val query = object : SupportSQLiteQuery {
            override val sql = sql
            override val argCount = parameters
            override fun bindTo(statement: SupportSQLiteProgram) = binder.bindTo(statement)
        }
        // The cursor is closed once the mapper returns, so the mapper must read every row it needs
        // before then.
        return database.query(query).use { mapper(RowCursor(it)) }
    }

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<Long> {
        // Each call compiles a new statement, which use closes after it runs; the result is the
        // count of changed rows.
        val statement = database.compileStatement(sql)
        Binder(parameters).apply { binders?.invoke(this) }.bindTo(statement)
        return statement.use { QueryResult.Value(it.executeUpdateDelete().toLong()) }
    }

    override fun newTransaction(): QueryResult<Transacter.Transaction> {
        val enclosing = transactions.get()
        // Only the outermost transaction on this thread starts SQLite's transaction, in immediate
        // mode.
        if (enclosing == null) database.beginTransactionNonExclusive()
        val transaction = object : Transacter.Transaction() {
            override val enclosingTransaction: Transacter.Transaction? = enclosing

            override fun endTransaction(successful: Boolean): QueryResult<Unit> {
                // Ending a nested transaction does not touch SQLite; only the outermost one
                // commits or rolls back.
                if (enclosingTransaction == null) {
                    if (successful) database.setTransactionSuccessful()
                    database.endTransaction()
                }
                // Pops back to the enclosing transaction, so after the outermost ends the thread
                // has none.
                transactions.set(enclosingTransaction)
                return QueryResult.Unit
            }
        }
        transactions.set(transaction)
        return QueryResult.Value(transaction)
    }

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    override fun addListener(vararg queryKeys: String, listener: Query.Listener) = synchronized(listeners) {
        queryKeys.forEach { listeners.getOrPut(it) { linkedSetOf() }.add(listener) }
    }

    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) = synchronized(listeners) {
        queryKeys.forEach { listeners[it]?.remove(listener) }
    }

    override fun notifyListeners(vararg queryKeys: String) {
        // Collects the listeners under the lock and calls them after releasing it. A listener
        // filed under two of the keys is called once.
        val toNotify = synchronized(listeners) { queryKeys.flatMap { listeners[it].orEmpty() }.toSet() }
        toNotify.forEach { it.queryResultsChanged() }
    }

    override fun close() {
        openHelper?.close()
    }
}
