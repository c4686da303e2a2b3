/*
 * Declares a covariant asynchronous stream type whose only suspend method pushes values into a
 * collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public interface Flow<out T> {
    public suspend fun collect(collector: FlowCollector<T>)
}
