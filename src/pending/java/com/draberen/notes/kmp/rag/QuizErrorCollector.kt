/*
 * Logs every quiz fetch failure, emits a QuizFetchException downstream as a failed Result, and
 * rethrows any other throwable.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger
import unnamed.QuizFetchException
import unnamed.QuizResponse

class QuizErrorCollector {

    suspend operator fun invoke(collector: FlowCollector<Result<QuizResponse>>, e: Throwable) {
        Logger.e("RagQuizViewModel", "getQuiz fail $e")
        if (e is QuizFetchException) {
            collector.emit(Result.failure(e))
        } else {
            throw e
        }
    }
}
