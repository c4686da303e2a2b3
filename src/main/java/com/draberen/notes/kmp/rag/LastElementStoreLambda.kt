/*
 * Keeps only the most recent submit outcome by overwriting the shared reference's element on every
 * call.
 */
package com.draberen.notes.kmp.rag

import kotlin.jvm.internal.Ref

/**
 * 末元素记录 Lambda——将收到的每个元素写入 [lastEle]。
 */
private class LastElementStoreLambda(
    private val lastEle: Ref.ObjectRef<Result<SubmitOutcome>>,
) {
    suspend operator fun invoke(value: Result<SubmitOutcome>) {
        lastEle.element = value
    }
}
