/*
 * Mutable property reference that routes writes through a lazily created Setter: set calls
 * setter.call, and the Setter's invoke calls back into set. Both constructors pass their arguments
 * straight to the superclass.
 */
package unnamed

class MutablePropertyImpl<T, V> : AppConfig2<T, V>, MutableMemberProperty<T, V> {

    constructor(container: Container, descriptor: PropertyDescriptor) : super(container, descriptor)

    constructor(container: Container, name: String, signature: String, boundReceiver: Any?) :
        super(container, name, signature, boundReceiver)

    /**
     * With PUBLICATION mode, threads that race on first access may each build a Setter, but only
     * the first one published is kept and returned to every reader.
     */
    private val lazySetter: Lazy<Setter<T, V>> = lazy(LazyThreadSafetyMode.PUBLICATION) { Setter(this) }

    override val setter: Setter<T, V>
        get() = lazySetter.value

    override fun set(receiver: T, value: V) {
        setter.call(receiver, value)
    }

    class Setter<T, V>(override val property: MutablePropertyImpl<T, V>) :
        PropertyImplBase.PropertyReferenceBase<V>(), MutableMemberProperty.Setter<T, V> {

        override fun invoke(receiver: T, value: V) {
            property.set(receiver, value)
        }
    }
}
