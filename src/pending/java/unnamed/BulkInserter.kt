/*
 * Runs one shared SQLite statement per entity and sums the rows each execution reports; subclasses
 * supply bind() to fill the statement's parameters from an entity.
 */
package unnamed

import androidx.annotation.RestrictTo
import kotlin.collections.Iterable

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
abstract class BulkInserter<T>(database : Database2) : SharedSQLiteStatement(database) {

    fun insertAll(entities: Iterable<T>): Int {
        // The statement is reused for every entity and released in finally even if bind or
        // execution throws; an empty iterable returns 0.
        val statement = acquire()
        var totalUpdated = 0
        try {
            for (item in entities) {
                bind(statement, item)
                totalUpdated += statement.executeUpdateDelete()
            }
            return totalUpdated
        } finally {
            release(statement)
        }
    }

    protected abstract fun bind(statement: SqliteStatement, entity: T)

}
