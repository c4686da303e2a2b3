package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs [action] on [collector] with the given [cause].
 * If the [action] throws, that exception is rethrown; a different non-null [cause]
 * is attached to it as a suppressed exception first.
 */
private suspend fun <T> catchAndInvoke(
    collector: FlowCollector<T>,
    action: suspend FlowCollector<T>.(cause: Throwable?) -> Unit,
    cause: Throwable?
) {
    try {
        collector.action(cause)
    } catch (e: Throwable) {
        // The identity check keeps a cause that the action rethrew from being attached to itself
        // as suppressed.
        if (cause != null && cause !== e) {
            addSuppressedThrowable(e, cause)
        }
        throw e
    }
}

/**
 * Rethrows the stored exception when this collector is an [ExceptionCollector].
 */
internal fun FlowCollector<*>.rethrowCaught() {
    if (this is ExceptionCollector) {
        // The exception held by the ExceptionCollector is thrown here.
        throw this.exception
    }
}

internal suspend fun <T> invokeCatchHandler(
    collector: FlowCollector<T>,
    action: suspend FlowCollector<T>.(cause: Throwable?) -> Unit,
    cause: Throwable
) = catchAndInvoke(collector, action, cause)


/**
 * The action gets null as its cause when upstream completes normally.
 */
internal fun <T> Flow<T>.catchFlow(
    action: suspend FlowCollector<T>.(cause: Throwable?) -> Unit
): Flow<T> = CatchingFlow(this, action)


/**
 * The action runs before upstream is collected, as FinallyFlow shows.
 */
internal fun <T> Flow<T>.finallyFlow(
    action: suspend FlowCollector<T>.() -> Unit
): Flow<T> = FinallyFlow(action, this)
