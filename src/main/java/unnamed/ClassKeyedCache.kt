/*
 * Declares a lookup that returns a value of type V for a given Class key.
 */
package unnamed

abstract class ClassKeyedCache<V> {
  abstract fun get(key: Class<*>): V
}
