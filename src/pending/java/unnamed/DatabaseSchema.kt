/*
 * Versioned schema contract: creates or migrates a database through a driver.
 */
package unnamed

interface DatabaseSchema<T : QueryResult<Unit>> {
    val version: Long

    fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: AfterVersion): T

    fun createDatabase(driver: SqlDriver): T
}
