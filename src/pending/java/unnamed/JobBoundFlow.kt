/*
 * Wraps an inheritable flow and passes collection straight to it, while buffer requests go through
 * FlowBuffers with this wrapper, not the inner flow, as the source.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class JobBoundFlow<out T>(
    private val flow: InheritableFlow<T>,
    private val job: Job?
) : InheritableFlow<T>, Flow<T>, BufferableFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>) = flow.collect(collector)

    override fun buffer(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        return FlowBuffers.buffered(this, context, capacity, onBufferOverflow)
    }
}
