package unnamed

/**
 * Both lookups are nullable, so callers must handle an absent key.
 */
interface KeyValueStore3 {
    fun getValue(key: String): Any?
    fun getEntry(key: String): StoredEntry?
}
