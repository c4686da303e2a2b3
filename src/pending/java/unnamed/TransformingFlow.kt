/*
 * Wraps a SharedFlow so that each collect runs through an ActionCollector built from action, and
 * delegates every other member to upstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

private class TransformingFlow<out T>(
    private val upstream: SharedFlow<T>,
    private val action: suspend (FlowCollector<T>) -> Unit
) : SharedFlow<T> by upstream {
    /**
     * Returns Nothing because collecting a SharedFlow never completes normally.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        ActionCollector(collector, action).let { upstream.collect(it) }
    }
}
