/*
 * Forwards only successful values, emitting aiAnswer instead of the value received; failures
 * produce no emission.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

class FilterSuccess {
    suspend operator fun invoke(collector: FlowCollector<Result<AIRAGResult>>, value: Result<AIRAGResult>) {
        when {
            value.isSuccess -> collector.emit(Result.success(aiAnswer))
        }
    }
}
