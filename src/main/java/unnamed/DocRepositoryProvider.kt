/*
 * Entry point to the SQLDelight quiz database: it exposes the schema and builds a database over a
 * driver, whose quiz queries can run in Transacter transactions.
 */
package unnamed

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

interface DocRepositoryProvider : Transacter {
    /**
     * Queries on the quiz table.
     */
    val repository: QuizQueries

    companion object {
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = RagQuizDatabaseImpl.Schema

        /**
         * The database over the given driver.
         */
        fun create(driver: SqlDriver): DocRepositoryProvider = RagQuizDatabaseImpl(driver)
    }
}
