/*
 * Declares a generic callback that receives a single value of type T.
 */
package unnamed

interface Consumer2<T> {
    fun accept(value: T)
}
