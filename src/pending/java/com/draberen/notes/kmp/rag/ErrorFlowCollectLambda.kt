/*
 * For each incoming payload result, builds a flow from the shared last element, read at call time,
 * and the new value, then collects that flow into the given collector.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * 以 [lastEle] 的当前值和新值通过 [ResultFlows.emitOrFallbackRaw] 生成 flow，
 * 再经由 [ErrorResultForwardCollector] 转发给下游。
 */
private class ErrorFlowCollectLambda(
    private val lastEle: Ref.ObjectRef<Result<QuizPayload>>,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<QuizPayload>>, value: Result<QuizPayload>,
    ) {
        ResultFlows.emitOrFallbackRaw(lastEle.element, value).collect(
            collector = ErrorResultForwardCollector(collector),
        )
    }
}
