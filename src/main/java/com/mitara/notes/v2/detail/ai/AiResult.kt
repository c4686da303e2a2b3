/*
 * Models the states of an AI compose request as a closed set: idle, loading, success, business
 * error, network error and cancelled. Every state carries the request parameters and may carry the
 * notes data produced so far.
 */
package com.mitara.notes.v2.detail.ai

import com.mitara.aiwriter.domain.entity.TextFormat
import com.mitara.aiwriter.domain.entity.AIComposeParam
import unnamed.NotesData

sealed interface AiResult {
    /**
     * 发起 AI 请求时使用的参数。
     */
    val param: AIComposeParam
    /**
     * AI 生成结果对应的笔记数据，可能为空。
     */
    val notesData: NotesData?

    data class Loading(override val param: AIComposeParam) : AiResult {
        // Declared in the body rather than the constructor, so it is mutable and is left out of
        // equals, hashCode and copy.
        override var notesData: NotesData? = null
    }

    /**
     * With hasMore true, which is the default, a success still counts as loading and not terminal.
     */
    data class Success(
        override val param: AIComposeParam,
        override val notesData: NotesData,
        val hasMore: Boolean = true
    ) : AiResult

    data class ErrBusiness(
        override val param: AIComposeParam,
        val code: Int,
        override val notesData: NotesData?
    ) : AiResult

    data class ErrNetwork(
        override val param: AIComposeParam,
        val exception: Throwable,
        override val notesData: NotesData?
    ) : AiResult

    data class Cancelled(
        override val param: AIComposeParam,
        override val notesData: NotesData?
    ) : AiResult

    /**
     * 空闲态，没有生成结果。
     */
    object Idle : AiResult {
        override val param: AIComposeParam = AIComposeParam("", "", null, TextFormat.Markdown)
        override val notesData: NotesData? = null
    }
}
