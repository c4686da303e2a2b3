/*
 * Scan accumulator that turns each evaluation result into the next QuizUiState2. A result accepted
 * by isFinishedResult saves the record with step 4 and returns Ready with the new id. Any other
 * success copies the evaluation and references into Answered, and a failure returns Ready with
 * state 3 and a mapped error code.
 */
package unnamed

internal class QuizSubmitMapLambda(
  private val viewModel: RagQuizPageViewModel,
) : suspend (QuizUiState2, Result<AIQuizEvaluation>) -> QuizUiState2 {
  override suspend operator fun invoke(
    uiState: QuizUiState2,
    result: Result<AIQuizEvaluation>,
  ): QuizUiState2 {

    if (isFinishedResult(result)) {
      AppLogger.d("RagQuizViewModel", "submitAnswer isEvaluationEndOfSucc")
      val newRecord = uiState
        .record
        .copy(step = 4)

      val uid = viewModel.quizRecordRepo.saveRecord(newRecord, true)
      val newRecordWithUid = newRecord.copy(quizId = uid)
      return QuizUiState2.Ready(newRecordWithUid)

    } else {
      val ex = result.exceptionOrNull()
      if (ex == null) {
        val it = result.getOrThrow()
        // Inside takeIf, it refers to the record's own refs, so they are kept when non-null and
        // non-empty. Otherwise the evaluation's refs are converted with toVgResult. For example,
        // with empty record refs and two evaluation refs, refCount becomes 2.
        val refs = uiState.record.refs
          .takeIf { !it.isNullOrEmpty() }
          ?: it.refs?.map { it.toVgResult() }.orEmpty()

        val newRecord = uiState.record.copy(
          evaluation = it.evaluation,
          refCount = refs.size,
          refs = refs,
        )
        return QuizUiState2.Answered(newRecord)
      } else {
        // The failed state is only put in the returned UI state; this branch does not save it.
        val newRecord = uiState.record.copy(
          state = 3,
          errorCode = viewModel.mapErrorCode(ex),
        )
        return QuizUiState2.Ready(newRecord)
      }
    }
  }

}
