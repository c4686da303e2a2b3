/*
 * A private Flow<Nothing?> whose collect returns straight away, so collectors finish at once.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private object NoOpCollector : Flow<Nothing?>{
    override suspend fun collect(collector: FlowCollector<Nothing?>) {
        // Emits nothing.
    }
}
