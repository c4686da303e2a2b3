/*
 * Turns a send channel into a flow collector: every emit suspends on channel.send until accepted.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

@InternalCoroutinesApi
public class ChannelFlowCollector<T>(private val channel: SendChannel<T>) : FlowCollector<T>{
    public override suspend fun emit(value: T) = channel.send(value)
}
