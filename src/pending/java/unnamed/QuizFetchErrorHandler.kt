package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class QuizFetchErrorHandler : suspend (FlowCollector<Result<AIQuizEvaluation>>, Throwable) -> Unit {
  override suspend operator fun invoke(collector: FlowCollector<Result<AIQuizEvaluation>>, e: Throwable) {
    AppLogger.d("RagQuizViewModel", "getQuiz fail $e")
    /***
     * emetto l'evento di failure solo se era una cancellazione, le altre eccezioni vengono rilanciate
     */
    if (e is CancellationException) {
      collector.emit(failure(e))
    } else {
      // Any other error leaves this handler and reaches the collector of the flow.
      throw e;
    }
  }
}
