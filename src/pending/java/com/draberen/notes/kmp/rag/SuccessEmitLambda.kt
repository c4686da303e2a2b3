package com.draberen.notes.kmp.rag

import kotlinx.coroutines.flow.FlowCollector

/**
 * 成功结果过滤 Lambda——仅在传入的 [Result] 为成功时向下游发射。
 *
 * 注意：此 lambda 忽略传入 [value] 的内容，始终 emit 由
 * [QuizResultUtils.successOutcome] 生成的成功结果。
 */
private class SuccessEmitLambda {
    suspend operator fun invoke(
        collector: FlowCollector<Result<SubmitOutcome>>,
        value: Result<SubmitOutcome>,
    ) {
        // Failures emit nothing; a success's own payload is discarded and replaced by a fresh
        // outcome.
        if (value.isSuccess) collector.emit(Result.success(QuizResultUtils.successOutcome()))
    }
}
