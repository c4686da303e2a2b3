/*
 * Wraps a downstream collector of submit outcome results and relays each emitted value to it
 * unchanged, in order.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector

/**
 * 上游发射直接转发给下游 [downstream]（纯转发收集器）。
 */
internal class ResultForwardCollector(
    private val downstream: FlowCollector<Result<SubmitOutcome>>,
) : FlowCollector<Result<SubmitOutcome>> {

    override suspend fun emit(value: Result<SubmitOutcome>) {
        downstream.emit(value)
    }
}
