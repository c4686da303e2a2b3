/*
 * Used with emitLastOnCompletion in QuizFetchLambda: for a successful result it emits one more
 * success wrapping getFinishedNoCode(), and for a failure it emits nothing.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class QuizSuccessTimeLambda :
  suspend (FlowCollector<Result<AIQuizEvaluation>>, Result<AIQuizEvaluation>) -> Unit {
  override suspend operator fun invoke(collector: FlowCollector<Result<AIQuizEvaluation>>, result: Result<AIQuizEvaluation>) {
    if (result.isSuccess) {
      collector.emit(success(getFinishedNoCode()))
    }
  }
}
