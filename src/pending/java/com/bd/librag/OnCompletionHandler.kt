/*
 * Runs when the flow finishes. On normal completion, where throwable is null, it clears the view
 * model's records and then sets loading to false. After a failure it changes neither.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

/**
 * 完成处理器，流正常结束时清除记录并设置加载状态
 */
internal class OnCompletionHandler(private val fragment: RAGRecordFragment) :
    suspend (FlowCollector<Unit>, Throwable?) -> Unit {

    override suspend fun invoke(
        flowCollector: FlowCollector<Unit>,
        throwable: Throwable?
    ) {
        if (throwable == null) {
            fragment.getRagRecordViewModel().clearRecords()
            fragment.getRagRecordViewModel().setLoading(false)
        }
    }
}
