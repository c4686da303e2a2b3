/*
 * Adapts a property object to the Selector interface, so reads, conditional writes and the name
 * all go through that property.
 */
package unnamed

// Bridges a mutable property to a selector
class PropertyAdapter<T, V : Any>(private val property: wg3<T, V>) : Selector<T, V> {
    override fun getValue(container: T) = property.get(container)

    /**
     * Writes only when the current value is null. Returns null after writing or when the value
     * already equals newValue, and otherwise returns the differing existing value.
     */
    override fun setIfAbsent(container: T, newValue: V): V? {
        val oldValue = property.get(container)
        if (oldValue == null) {
            property.set(container, newValue)
        } else if (oldValue != newValue) {
            return oldValue
        }
        return null
    }

    override fun getName() = property.name
}
