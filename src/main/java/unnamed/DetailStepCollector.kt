/*
 * Maps each incoming Int through the suspending transform and emits the resulting T to the wrapped
 * collector, one output per input.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DetailStepCollector<T>(
    private val collector: FlowCollector<T>,
    private val transform: suspend (Int) -> T
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val tranformed: T = transform(value)
        collector.emit(tranformed)
    }
}
