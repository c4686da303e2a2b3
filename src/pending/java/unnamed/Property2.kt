package unnamed

/** Represents a Kotlin property. */
interface Property2<V> : PropertyBase<V> {
    /**
     * The getter for the property. It provides the logic to retrieve the property's value.
     */
    override val getter: PropertyGetter<V>

    /** Indicates whether the property is a compile-time constant. */
    val isConst: Boolean

    /** Indicates whether the property is declared with the `lateinit` modifier. */
    val isLateinit: Boolean

    /**
     * Links an accessor back to its owning property, so PropertyGetter exposes getProperty()
     * alongside its Accessor behavior.
     */
    interface PropertyHolder<V> {
        fun getProperty(): Property2<V>
    }

    /**
     * Represents the getter of a Kotlin property. This interface extends [PropertyHolder]
     * to establish a relationship between a getter and its associated property, and
     * [Accessor] to define behavior for obtaining the property's value.
     */
    interface PropertyGetter<V> : PropertyHolder<V>, Accessor<V>
}
