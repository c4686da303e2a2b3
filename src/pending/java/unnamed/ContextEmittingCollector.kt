/*
 * Wraps a downstream collector so that each emit runs through ContextSwitching.runInContext with a
 * fixed context and its precomputed elements, passing a block that forwards the value to the
 * downstream collector.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class ContextEmittingCollector<in T>(
    downstream: FlowCollector<T>,
    private val emitContext: CoroutineContext
) : FlowCollector<T> {
    // Computed once from emitContext and reused for every emission
    private val contextElements: Any = CoroutineContexts.contextElements(emitContext)
    /**
     * Built once in the constructor, so every emit passes the same block instance.
     */
    private val emitBlock: suspend (T) -> Unit = { value -> downstream.emit(value) }

    override suspend fun emit(value: T) {
        ContextSwitching.runInContext(emitContext, value, contextElements, emitBlock)
    }
}
