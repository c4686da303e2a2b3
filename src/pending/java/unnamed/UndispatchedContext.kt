package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal fun <T> FlowCollector<T>.wrapInContext(emitContext: CoroutineContext): FlowCollector<T> {
    return this.wrapIfNeeded(emitContext)
}

/**
 * Runs block in newContext without dispatching. countOrElement is computed once by default, so
 * enter and exit see the same value.
 */
public suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any = ContextUpdater.elementCount(newContext),
    block: suspend (V) -> T
): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldState = ContextUpdater.enter(newContext, countOrElement)
        // The old context is restored in 'finally' whatever the block does
        try {
            // If the block suspends, this returns COROUTINE_SUSPENDED at once, so exit runs on
            // suspension and not on later resumption.
            block.startCoroutineUninterceptedOrReturn(value, ContinuationWithContext(uCont, newContext))
        } finally {
            ContextUpdater.exit(newContext, oldState)
        }
    }

private fun <T> FlowCollector<T>.wrapIfNeeded(emitContext: CoroutineContext): FlowCollector<T> {
    // These two collectors are passed on as they are
    if (this is ChannelFlowCollector<*> || this is ContextPreservingFlowCollector<*>) return this
    // Any other collector is wrapped together with the emit context
    return SafeFlowCollector(this, emitContext)
}
