/*
 * Wraps a downstream collector of quiz payload results and passes each emitted value to it
 * unchanged, in arrival order.
 */
package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector

/**
 * 上游发射直接转发给下游 [downstream]（纯转发收集器）。
 */
internal class ErrorResultForwardCollector(
    private val downstream: FlowCollector<Result<QuizPayload>>,
) : FlowCollector<Result<QuizPayload>> {

    override suspend fun emit(value: Result<QuizPayload>) {
        downstream.emit(value)
    }
}
