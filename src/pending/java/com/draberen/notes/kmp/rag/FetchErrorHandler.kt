/*
 * Serves as a catch handler for quiz fetching: each error is logged first, then a
 * QuizFetchException becomes a failure result while other errors propagate.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector

/**
 * catch 回调：记录错误；若 e 是 [QuizFetchException]，则 emit [Result.failure]，
 * 否则重新抛出。
 */
private class FetchErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Result<QuizPayload>>,
        e: Throwable,
    ) {
        AppLog.log("RagQuizViewModel", "getQuiz fail $e")
        if (e is QuizFetchException) {
            collector.emit(Result.failure(e))
        } else {
            throw e
        }
    }
}
