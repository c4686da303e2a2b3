/*
 * Declares paired start and stop callbacks, each taking a DerivedStateHolder of any type argument.
 */
package unnamed

interface DerivedStateObserver {
    fun startObserving(derivedState: DerivedStateHolder<*>)
    fun stopObserving(derivedState: DerivedStateHolder<*>)
}
