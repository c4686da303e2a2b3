package com.mitara.notes.v2.detail.ai

import unnamed.AiContentMode
import unnamed.AiParam
import unnamed.NotesData

/**
 * Sealed, so the `when` blocks in the extension properties must cover every subtype.
 */
sealed interface AiResult {
    /**
     * 发起 AI 请求时使用的参数。
     */
    val param: AiParam
    /**
     * AI 生成结果对应的笔记数据，可能为空。
     */
    val notesData: NotesData?

    data class Loading(override val param: AiParam) : AiResult {
        // This is declared in the body, so it can change after creation and is left out of equals,
        // hashCode and copy.
        override var notesData: NotesData? = null
    }

    /**
     * hasMore defaults to true, so a Success still counts as loading until it is created with
     * hasMore = false.
     */
    data class Success(
        override val param: AiParam,
        override val notesData: NotesData,
        val hasMore: Boolean = true
    ) : AiResult

    data class ErrBusiness(
        override val param: AiParam,
        val code: Int,
        override val notesData: NotesData?
    ) : AiResult

    data class ErrNetwork(
        override val param: AiParam,
        val exception: Throwable,
        override val notesData: NotesData?
    ) : AiResult

    data class Cancelled(
        override val param: AiParam,
        override val notesData: NotesData?
    ) : AiResult

    /**
     * 空闲态，没有生成结果。
     */
    object Idle : AiResult {
        override val param: AiParam = AiParam("", "", null, AiContentMode.Markdown)
        /**
         * Idle never carries note data.
         */
        override val notesData: NotesData? = null
    }
}
