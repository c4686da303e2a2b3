package unnamed

import kotlin.jvm.JvmField

/**
 * Each instance covers one step, from startVersion to endVersion, applied by migrate.
 */
abstract class SchemaMigration(
    /** Starting schema version. */
    @JvmField val startVersion: Int,
    /** Ending schema version. */
    @JvmField val endVersion: Int,
) {
    /**
     * Migrate from version [startVersion] to version [endVersion].
     */
    abstract fun migrate(db: SqlDatabase)
}
