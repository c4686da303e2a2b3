package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * Runs [block] in a channel flow whose channel is closed once [controller] completes.
 */
internal fun <T> simpleChannelFlow(
    controller: Job,
    block: suspend ProducerScope<T>.() -> Unit,
): Flow<T> = channelFlow {
    // Once controller completes, later sends from block fail and collectors end after buffered
    // items.
    controller.invokeOnCompletion { close() }
    block()
}
