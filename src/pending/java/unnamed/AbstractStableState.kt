/*
 * Starts version at 0, writable only inside this class; key is always null.
 */
package unnamed

internal abstract class AbstractStableState : StableState{
    interface Key
    final override var version: Int = 0
        get() = field
        private set

    val key: Key?
        get() = null
}
