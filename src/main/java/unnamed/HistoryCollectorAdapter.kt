package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapter che inoltra ogni elemento al collector a valle
 */
internal class HistoryCollectorAdapter<T>(
  private val downstream: FlowCollector<Result<AIQuizEvaluation>>,
) : FlowCollector<Result<AIQuizEvaluation>> {
  /**
   * Forwards each value unchanged, one emit per value, with no buffering.
   */
  override suspend fun emit(value: Result<AIQuizEvaluation>) {
    downstream.emit(value)
  }
}
