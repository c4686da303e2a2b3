/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package unnamed

internal object EmptyObserver : () -> kotlin.Unit {
    override fun invoke() {}
}
