package unnamed

/** The type KeyValueStore3 names; it uses no member of it. */
interface StoredEntry
