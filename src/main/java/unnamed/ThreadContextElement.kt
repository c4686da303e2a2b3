package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * The state returned by updateThreadContext is later passed back to restoreThreadContext.
 */
interface ThreadContextElement<S> : CoroutineContext.Element {
    fun updateThreadContext(context: CoroutineContext): S
    fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
