/*
 * A read-write property delegate contract that adds a setter to PropertyDelegate.
 */
package unnamed

interface ReadWriteDelegate<T, V> : PropertyDelegate<T, V>
{
    public override fun getValue(thisRef: T, property: PropertyAccessors<*>): V

    /**
     * Receives the owner, the property accessors and the new value.
     */
    public fun setValue(thisRef: T, property: PropertyAccessors<*>, value: V)
}
