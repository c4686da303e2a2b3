/*
 * A BaseFlow that runs its suspend block with each collector passed to collectSafely.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class FlowBuilder<T>(private val block: suspend (FlowCollector<T>) -> Unit) : BaseFlow<T>() {
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        block(collector)
    }
}
