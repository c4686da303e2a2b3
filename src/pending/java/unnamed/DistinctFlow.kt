/*
 * Wraps an upstream flow and drops each value whose key, taken by keySelector, areEquivalent
 * judges equal to the key of the last value sent on. Each collect call makes its own holder set to
 * NO_VALUE, so separate collections share no state and the first value always passes through.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class DistinctFlow<T>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val areEquivalent: (Any, Any?) -> Boolean
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val previous = Ref.ObjectRef<Any>()
        previous.element = NO_VALUE
        upstream.collect(DistinctCollector(this, previous, collector))
    }

    private class DistinctCollector<T>(
        private val flow: DistinctFlow<T>,
        private val last: Ref.ObjectRef<Any>,
        private val downstream: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val key = flow.keySelector(value)
            if (last.element != NO_VALUE && flow.areEquivalent(last.element, key)) {
                return
            }
            last.element = key
            downstream.emit(value)
        }
    }
}
