package com.mitara.notes.v2.detail.ai

import com.mitara.aiwriter.domain.entity.SmtNoteContent
import unnamed.NotesData
import com.mitara.aiwriter.domain.entity.TextFormat

/**
 * AI 结果 → NotesData 转换。
 */
object AiNoteMapper {

    private val emptyResult: Result<SmtNoteContent> =
        Result.success(SmtNoteContent(detail = "", styleJson = null, mode = TextFormat.Plain))

    fun getEmptyResult(): Result<SmtNoteContent> = emptyResult

    fun isEmptyResult(value: Result<*>): Boolean = isEmptyResultValue(value)

    fun isRetryableError(state: AiState.ErrBusiness): Boolean = hasRetryErrorCode(state)

    fun toNote(content: SmtNoteContent): NotesData = toNoteInternal(content)

    private fun hasRetryErrorCode(state: AiState.ErrBusiness): Boolean =
        state.code == 10010 || state.code == 10020

    // 成功且内容与空结果是同一实例
    private fun isEmptyResultValue(value: Result<*>): Boolean {
        if (!value.isSuccess) return false
        // Identity check: only the shared emptyResult instance counts. A new SmtNoteContent with an
        // empty detail is not treated as empty.
        return value.getOrNull() === emptyResult.getOrNull()
    }

    private fun toNoteInternal(content: SmtNoteContent): NotesData =
        NotesData().apply {
            // Stamped at conversion time, not when the AI call was made.
            callTimeStamp = System.currentTimeMillis()
            detail = content.detail
            // Plain and any other mode map to 0.
            formatMode = when (content.mode) {
                TextFormat.Rich -> 1
                TextFormat.Markdown -> 2
                else -> 0
            }
            // Style is copied only for Rich. For other modes rtfStyle keeps the NotesData default.
            if (content.mode == TextFormat.Rich) {
                rtfStyle = content.styleJson
            }
        }
}
