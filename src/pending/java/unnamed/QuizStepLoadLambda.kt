/*
 * Sets the current UI record to state 2, saves it, and publishes QuizUiState2.Ready with quizId
 * replaced by the value that saveRecord returns.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class QuizStepLoadLambda(
  private val viewModel: RagQuizPageViewModel,
) : suspend (CoroutineScope) -> Unit {

  override suspend operator fun invoke(scope: CoroutineScope) {
    val record = viewModel
      .uiState
      .value
      .record
      .copy(state = 2)

    // The save has to finish first so that the Ready state carries the id from the repository.
    val longValue = viewModel.quizRecordRepo.saveRecord(record)
    val newRecord = record.copy(quizId = longValue)

    viewModel.uiState.value = QuizUiState2.Ready(newRecord)
  }
}
