package unnamed

/** The type SchemaMigration names; it uses no member of it. */
interface SqlDatabase
