/*
 * Emits a RecoverableException downstream as a failure value so collectors receive it as data; any
 * other throwable is rethrown unchanged.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

class ErrorCatcher {
    suspend operator fun invoke(
            collector: FlowCollector<Result<AIRAGResult>>,
            e: Throwable
    ) {
        when (e) {
            is RecoverableException -> {
                collector.emit(Result.failure(e))
            }
            else -> {
                throw e
            }
        }
    }
}
