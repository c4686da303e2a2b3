/*
 * Single-method interface that yields a value of type T from get().
 */
package unnamed

interface Supplier<T> {
    fun get(): T
}
