/*
 * Wraps an upstream flow in the channel operator base with a context, a capacity and an overflow
 * policy. Fusing builds a new wrapper around the same upstream with the new settings, and
 * collecting forwards straight to the upstream flow.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class BufferedChannelFlow<T>(flow: Flow<T>, context: CoroutineContext = EmptyCoroutineContext, capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
)
    : FlowOperatorChannel<T, T>(flow, context, capacity, onBufferOverflow) {
    override fun unwrappedFlow(): Flow<T>
    {
        return flow
    }

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlowBase<T>
    {
        // It wraps this.flow rather than this, so repeated fusing never nests wrappers.
        return BufferedChannelFlow<T>(this.flow, context, capacity, onBufferOverflow)
    }

    override suspend fun flowCollect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }
}
