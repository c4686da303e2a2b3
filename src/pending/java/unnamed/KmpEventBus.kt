/*
 * Singleton bus that hands each dispatched event to the observers listed under its exact runtime
 * class, so a list kept under a supertype does not match.
 */
package unnamed

import kotlin.reflect.KClass

object KmpEventBus {
    private val observers = mutableMapOf<KClass<out KmpEvent>, MutableList<KmpEventObserver<*>>>()

    fun getObservers(): Map<KClass<out KmpEvent>, List<KmpEventObserver<*>>> {
        // Returns the backing mutable map under a read-only type, not a copy.
        return observers
    }

    fun dispatch(event: KmpEvent) {
        val key = event::class
        // An event whose class has no list is dropped without error; the unchecked cast assumes
        // each list holds observers for that class.
        observers[key]?.forEach { observer ->
            @Suppress("UNCHECKED_CAST")
            (observer as KmpEventObserver<KmpEvent>).onEvent(event)
        }
    }
}
