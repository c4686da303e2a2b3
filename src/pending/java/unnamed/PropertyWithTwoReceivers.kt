/*
 * Read-only property with two receivers. Calling it as a function, calling get, or invoking its
 * Getter all lead to getter.call with both receivers, in that order. The Getter is shared and is
 * created lazily on first access.
 */
package unnamed

import java.lang.reflect.Member

open class PropertyWithTwoReceivers<D, E, out V>(container: Container, descriptor: PropertyDescriptor) :
    PropertyImplBase<V>(container, descriptor), Property2<D, E, V>, (D, E) -> V {

    /**
     * With PUBLICATION mode, concurrent first accesses may each build a Getter, but only the first
     * one published is kept and returned to every reader.
     */
    private val lazyGetter: Lazy<Getter<D, E, V>> = lazy(LazyThreadSafetyMode.PUBLICATION) { Getter(this) }

    // Resolved lazily on first access; not read in this class.
    private val lazyMember: Lazy<Member> = lazy(LazyThreadSafetyMode.PUBLICATION) { findMember() }

    override val getter: Getter<D, E, V>
        get() = lazyGetter.value

    override fun invoke(receiver1: D, receiver2: E): V {
        return get(receiver1, receiver2)
    }

    /**
     * Passes receiver1 first and receiver2 second.
     */
    fun get(receiver1: D, receiver2: E): V {
        return getter.call(receiver1, receiver2)
    }

    /**
     * The Getter can be called as a two-argument function, and it delegates back to the property's
     * get.
     */
    class Getter<D, E, out V>(override val property: PropertyWithTwoReceivers<D, E, V>) :
        PropertyImplBase.PropertyGetterBase<V>(), Property2.PropertyGetter<D, E, V>, (D, E) -> V {

        override fun invoke(receiver1: D, receiver2: E): V {
            return property.get(receiver1, receiver2)
        }
    }
}
