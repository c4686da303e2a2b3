/*
 * Holds a callback target and an optional after action, and exposes each through a getter.
 */
package unnamed

class WrappedCallback(private var wrapped: CallbackTarget, private var after: AfterAction?) {
    fun getWrapped(): CallbackTarget {
        return wrapped
    }

    fun getAfter(): AfterAction? {
        return after
    }
}
