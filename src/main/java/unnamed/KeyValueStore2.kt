/*
 * Contract for a store mapping string keys to untyped, nullable values.
 */
package unnamed

interface KeyValueStore2 {
    fun put(key: String, data: Any?)
    fun contains(key: String): Boolean
    fun get(key: String): Any?
}
