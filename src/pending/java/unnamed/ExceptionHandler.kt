package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * The companion Key makes lookup work as context[ExceptionHandler].
 */
interface ExceptionHandler : CoroutineContext.Element {
    /**
     * A key of this coroutine context element.
     */
    public companion object Key : CoroutineContext.Key<ExceptionHandler>

    fun handleException(context: CoroutineContext, exception: Throwable)
}
