package unnamed

/** The type that KeyValueStore3 names; it uses no member of it. */
interface StoredEntry
