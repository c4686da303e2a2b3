/*
 * Runs for each result: logs the evaluation text, which is null for a failure, and overwrites the
 * shared lastEle holder with that result.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal class QuizLastElementLogger(
  private val lastEle: Ref.ObjectRef<Result<AIQuizEvaluation>?>,
) : suspend (Result<AIQuizEvaluation>) -> Unit {
  override suspend operator fun invoke(result: Result<AIQuizEvaluation>) {

    val ragAnswer = result
      .getOrNull()

    AppLogger.d("RagQuizViewModel", "getQuiz: ${ragAnswer?.evaluation}")

    lastEle.element = result
  }
}
