/*
 * A store that discards every write, reports every key as present and returns null for every get.
 */
package unnamed

object NullStorage : KeyValueStore {
    override fun put(key: String, data: Any?) {}

    override fun contains(key: String): Boolean = true

    override fun get(key: String): Any? = null
}
