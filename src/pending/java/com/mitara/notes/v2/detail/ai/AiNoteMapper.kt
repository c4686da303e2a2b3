package com.mitara.notes.v2.detail.ai

import unnamed.NoteContent
import unnamed.NotesData
import unnamed.OutputMode
import unnamed.ResultFactory

/**
 * AI 结果 → NotesData 转换。
 */
object AiNoteMapper {

    private val emptyResult: Result<NoteContent> =
        ResultFactory.success(NoteContent(detail = "", styleJson = null, mode = OutputMode.Plain))

    fun getEmptyResult(): Result<NoteContent> = emptyResult

    fun isEmptyResult(value: Result<*>): Boolean = isEmptyResultValue(value)

    fun isRetryableError(state: AiState.ErrBusiness): Boolean = hasRetryErrorCode(state)

    fun toNote(content: NoteContent): NotesData = toNoteInternal(content)

    private fun hasRetryErrorCode(state: AiState.ErrBusiness): Boolean =
        state.code == 10010 || state.code == 10020

    // 成功且内容与空结果是同一实例
    private fun isEmptyResultValue(value: Result<*>): Boolean {
        if (!value.isSuccess) return false
        // Identity check: only the shared emptyResult instance counts. A new NoteContent with an
        // empty detail is not treated as empty.
        return value.getOrNull() === emptyResult.getOrNull()
    }

    private fun toNoteInternal(content: NoteContent): NotesData =
        NotesData().apply {
            // Stamped at conversion time, not when the AI call was made.
            callTimeStamp = System.currentTimeMillis()
            detail = content.detail
            // Plain and any other mode map to 0.
            formatMode = when (content.mode) {
                OutputMode.Rich -> 1
                OutputMode.Markdown -> 2
                else -> 0
            }
            // Style is copied only for Rich. For other modes rtfStyle keeps the NotesData default.
            if (content.mode == OutputMode.Rich) {
                rtfStyle = content.styleJson
            }
        }
}
