/*
 * Describes a property read from a receiver of type T that can also be called as a function.
 */
package unnamed

interface Property3<T, out V> : BaseProperty<V>, Function1<T, V> {

    fun get(receiver: T): V

    @SinceKotlin("1.1")
    fun getDelegate(receiver: T): Any?

    interface Getter<T, out V> : BaseProperty.Getter<V>, Function1<T, V>

    val getter: Getter<T, V>
}
