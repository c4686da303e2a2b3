/*
 * For each submit outcome result, combines the shared last element with the new value through the
 * fallback helper and forwards every emission of that flow to the collector.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * 以 [lastEle] 的当前值和新值通过 [ResultFlows.emitOrFallback] 生成 flow，
 * 再经 [ResultForwardCollector] 转发给下游。
 */
private class LastEleCollectLambda(
    private val lastEle: Ref.ObjectRef<Result<SubmitOutcome>>,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<SubmitOutcome>>,
        value: Result<SubmitOutcome>,
    ) {
        ResultFlows.emitOrFallback(lastEle.element, value).collect(
            collector = ResultForwardCollector(collector),
        )
    }
}
