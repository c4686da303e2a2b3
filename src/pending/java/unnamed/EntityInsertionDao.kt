/*
 * Inserts entities through one acquired shared statement that subclasses fill in via bind. The
 * statement is released in a finally block, so it is returned even when binding or execution
 * throws.
 */
package unnamed

import androidx.annotation.RestrictTo
import kotlin.collections.Iterable

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
abstract class EntityInsertionDao<T>(database: Database2) : SharedSQLiteStatement(database) {

    protected abstract fun bind(statement: SqliteStatement, entity: T)


    /**
     * The row id from executeInsert is discarded, and the function returns Unit.
     */
    fun insert(entity: T): Unit = acquire().let {
        try {
            bind(it, entity)
            it.executeInsert()
        } finally {
            release(it)
        }
    }

    fun insertAndReturnId(entity: T): Long = acquire().let {
        try {
            bind(it, entity)
            it.executeInsert()
        } finally {
            release(it)
        }
    }

    /**
     * The same statement is rebound for every entity. Ids come back in iteration order, and an
     * empty collection yields an empty list.
     */
    fun insertAndReturnIds(entities: Collection<T>): List<Long> = acquire().let {
        try {
            buildList {
                entities.forEach { entity ->
                    bind(it, entity)
                    add(it.executeInsert())
                }
            }
        } finally {
            release(it)
        }
    }

    fun insertAll(entities: Iterable<T>) = acquire().let {
        try {
            entities.forEach { entity ->
                bind(it, entity)
                it.executeInsert()
            }
        } finally {
            release(it)
        }
    }
}
