/*
 * Runs action first, with a collector scoped to the current coroutine context, and releases that
 * collector even if action throws. Only when action completes normally is upstream collected into
 * the original collector, so anything action emits comes before the upstream values.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FinallyFlow<T>(
    private val action: suspend (FlowCollector<T>) -> Unit,
    private val upstream: Flow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        val scopedCollector = ScopedCollector(collector, coroutineContext)
        try {
            action(scopedCollector)
        } finally {
            scopedCollector.releaseIntercepted()
        }
        upstream.collect(collector)
    }
}
