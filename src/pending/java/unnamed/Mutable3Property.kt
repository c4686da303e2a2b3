/*
 * Models a property read through two receivers and adds a write path. set forwards to a lazily
 * built Setter, and that Setter, called as a three-argument function, forwards back to set.
 */
package unnamed

class Mutable3Property<D, E, V>(container: Container, descriptor: PropertyDescriptor) : PropertyWithTwoReceivers<D, E, V>(container, descriptor), Property2, Function2<D, E, V>, MutableAccessor {
    /**
     * With PUBLICATION, concurrent first reads may each build a Setter, but only one is kept and
     * returned afterwards.
     */
    override val setter: Mutable3Property.Setter<D, E, V> by lazy(LazyThreadSafetyMode.PUBLICATION) { Mutable3Property.Setter(this) }

    fun set(receiver1: D, receiver2: E, value: V) {
        setter.call(receiver1, receiver2, value)
    }

    class Setter<D, E, V>(override val property: Mutable3Property<D, E, V>) : AppConfig2.PropertyReferenceBase<V>(), MutableAccessor.SetterFunction, Function3<D, E, V, Unit> {
        /**
         * Reports the owning property as this reference's base.
         */
        override fun getPropertyBase(): AppConfig2 {
            return property
        }

        override operator fun invoke(receiver1: D, receiver2: E, value: V) {
            property.set(receiver1, receiver2, value)
        }
    }
}
