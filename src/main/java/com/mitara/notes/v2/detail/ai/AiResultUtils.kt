package com.mitara.notes.v2.detail.ai

import com.mitara.aiwriter.domain.entity.SmtNoteContent
import com.mitara.aiwriter.domain.entity.TextFormat
import unnamed.NotesData

/**
 * AI 结果辅助方法：空结果判定、会话过期码判定、内容转换。
 */
object AiResultUtils {
    /**
     * This is one shared instance. Emptiness is checked by identity, so a new SmtNoteContent with an
     * empty detail does not count as empty.
     */
    private val EMPTY_RESULT = Result.success(SmtNoteContent("", null, TextFormat.Plain))

    @JvmStatic
    fun getEmptyResult(): Result<SmtNoteContent> = EMPTY_RESULT

    /**
     * Identity (===), not equality, so only the object from getEmptyResult matches.
     */
    @JvmStatic
    fun isEmptyResult(result: Result<SmtNoteContent>): Boolean =
        result.isSuccess && result.getOrNull() === EMPTY_RESULT.getOrNull()

    // 业务错误码 10010、10020 视为会话已失效
    @JvmStatic
    fun isSessionExpired(error: AiResult.ErrBusiness): Boolean =
        error.code == 10010 || error.code == 10020

    // 内容类型：0 纯文本，1 富文本，2 Markdown
    @JvmStatic
    fun toNotesData(content: SmtNoteContent): NotesData =
        NotesData().apply {
            setCallTimeStamp(System.currentTimeMillis())
            setDetail(content.detail)
            when (content.mode) {
                // Only Rich carries styleJson; Markdown and Plain leave it unset.
                TextFormat.Rich -> {
                    setFormatMode(1)
                    setRtfStyle(content.styleJson)
                }
                TextFormat.Markdown -> setFormatMode(2)
                else -> setFormatMode(0)
            }
        }
}
