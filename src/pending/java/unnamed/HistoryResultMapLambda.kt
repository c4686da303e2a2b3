/*
 * A flow step that emits a success wrapping getFinishedCoded() when the incoming result is a
 * success, and emits nothing for a failure.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class HistoryResultMapLambda : suspend (FlowCollector<Result<AIQuiz>>, Result<AIQuiz>) -> Unit {
  override suspend operator fun invoke(collector: FlowCollector<Result<AIQuiz>>, result: Result<AIQuiz>) {
    if (result.isSuccess) {
      collector.emit(success(getFinishedCoded()))
    }
  }
}
