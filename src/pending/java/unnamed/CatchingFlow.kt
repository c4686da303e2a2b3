/*
 * Wraps an upstream flow so that action also runs after collection ends. If upstream throws,
 * action gets the exception through an ExceptionCollector, and the exception is then rethrown. If
 * upstream completes normally, action gets a null cause and may emit through a scoped collector.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CatchingFlow<T>(
    private val upstream: Flow<T>,
    private val action: suspend (FlowCollector<T>, Throwable?) -> Unit
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            // Upstream failed: run the handler with the failure, then rethrow it
            invokeCatchHandler(ExceptionCollector(e), action, e)
            throw e
        }
        // This collector is built only on normal completion. The finally block releases it even
        // when action throws.
        val scopedCollector = ScopedCollector(collector, coroutineContext)
        try {
            action(scopedCollector, null)
        } finally {
            scopedCollector.releaseIntercepted()
        }
    }
}
