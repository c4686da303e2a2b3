/*
 * Sealed base for stores that are read by typed Key lookup and membership.
 */
package unnamed

sealed class KeyedValueStore {
    abstract operator fun <T> get(key: Key<T>): T?
    abstract operator fun contains(key: Key<*>): Boolean
}
