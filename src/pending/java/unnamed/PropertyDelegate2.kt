/*
 * Read-only property delegate with a single getValue operator.
 */
package unnamed

public fun interface PropertyDelegate2<T, V> {

    public operator fun getValue(thisRef: T, property: Property2<*>): V
}
