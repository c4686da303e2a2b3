/*
 * Declares a Flow interface that implementers may only extend after opting in to the experimental
 * inheritance marker, while callers use it like any other Flow.
 */
package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.SubclassOptInRequired

/**
 * A [Flow] whose implementations must opt in to [ExperimentalForInheritanceCoroutinesApi].
 */
@SubclassOptInRequired(markerClass = [ExperimentalForInheritanceCoroutinesApi::class])
public interface InheritableFlow<out T> : Flow<T> {
    /**
     * Redeclared abstract, so each implementation supplies its own collection logic.
     */
    override suspend fun collect(collector: FlowCollector<T>)
}
