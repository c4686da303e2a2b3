/*
 * For each result, collects the flow returned by withDefault(lastEle.element, result) and forwards
 * each of its elements unchanged to the outer collector through HistoryCollectorAdapter.
 * lastEle.element is still null if the logger has not stored anything yet.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class QuizRetryFlowLambda(
  private val lastEle: Ref.ObjectRef<Result<AIQuizEvaluation>?>,
) : suspend (FlowCollector<Result<AIQuizEvaluation>>, Result<AIQuizEvaluation>) -> Unit {

  override suspend operator fun invoke(collector: FlowCollector<Result<AIQuizEvaluation>>, result: Result<AIQuizEvaluation>) {
    withDefault(
      lastEle.element,
      result,
    ).collect(HistoryCollectorAdapter<Any?>(collector))
  }
}
