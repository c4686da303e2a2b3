package unnamed

/**
 * A property read without arguments; the property and its getter both supply the value.
 */
interface NoArgProperty<V> : Property2<V>, Function0<V> {
    /**
     * Returns the current value of the property.
     */
    fun get(): V

    interface PropertyGetter<V> : Property2.PropertyGetter<V>, Function0<V>

    /**
     * The getter for this property.
     */
    val getter: PropertyGetter<V>

    @SinceKotlin("1.1")
    val delegate: Any?
}
