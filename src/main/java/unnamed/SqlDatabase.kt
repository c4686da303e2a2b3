package unnamed

/** The type that SchemaMigration names; it uses no member of it. */
interface SqlDatabase
