/*
 * Declares a read-only Map that also offers a lookup function from key to value.
 */
package unnamed

internal interface KeyedMap<K, out V> : Map<K, V> {
    public fun lookup(key: K): V
}
