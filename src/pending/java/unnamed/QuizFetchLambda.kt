/*
 * Restarts a quiz evaluation. It first saves the record with an empty evaluation, step 3 and state
 * 1, then requests results from noteBridge.quizFlow(param) and chains them through timeoutEach,
 * catchErrors, sampleWithPeriod, retryWhenFlow, onEachLast and emitLastOnCompletion.
 * QuizSubmitMapLambda then folds each result into a QuizUiState2 that is collected into
 * viewModel.uiState.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.scan

internal class QuizFetchLambda(
  private val vo: RagRecordVO,
  private val viewModel: RagQuizPageViewModel,
  private val param: QuizRequest,
) : suspend (CoroutineScope) -> Unit {

  override suspend operator fun invoke(scope: CoroutineScope) {
    // Shared holder: QuizLastElementLogger writes each result into it and QuizRetryFlowLambda
    // reads it, so both must receive this same instance.
    val lastEle = Ref.ObjectRef<Result<AIQuizEvaluation>?>()

    val newRecord = vo.copy(
      evaluation = "",
      step = 3,
      state = 1,
    )

    // The reset record is saved before the request flow is built or collected.
    viewModel.quizRecordRepo.saveRecord(newRecord)

    val retryFlow = viewModel.noteBridge
      .quizFlow(param)

    // QuizFetchErrorHandler turns a CancellationException into a failure element and rethrows any
    // other exception.
    val quizRevized = retryFlow
      .timeoutEach(15_000L)
      .catchErrors(QuizFetchErrorHandler())
      .sampleWithPeriod(300L)
      .retryWhenFlow(QuizRetryFlowLambda(lastEle))
      .onEachLast(QuizLastElementLogger(lastEle))
      .emitLastOnCompletion(QuizSuccessTimeLambda())
      .scan(
        QuizUiState2.Answered(newRecord),
        QuizSubmitMapLambda(viewModel),
      )

    /***
     * aggiorno lo stato della UI con i risultati
     */
    quizRevized.collect(viewModel.uiState)
  }
}
