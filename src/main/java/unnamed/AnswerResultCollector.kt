/*
 * Adapts a collector of Result<AIRAGResult>, so that each AIRAGResult emitted to it is passed on
 * wrapped in Result.success.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class AnswerResultCollector(
    private val collector: FlowCollector<Result<AIRAGResult>>
) : FlowCollector<AIRAGResult> {
    override suspend fun emit(value: AIRAGResult) {
        collector.emit(Result.success<AIRAGResult>(value))
    }
}
