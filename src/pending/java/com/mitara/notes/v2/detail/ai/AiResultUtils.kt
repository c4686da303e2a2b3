package com.mitara.notes.v2.detail.ai

import unnamed.AiContent
import unnamed.AiContentMode
import unnamed.NotesData

/**
 * AI 结果辅助方法：空结果判定、会话过期码判定、内容转换。
 */
object AiResultUtils {
    /**
     * This is one shared instance. Emptiness is checked by identity, so a new AiContent with an
     * empty detail does not count as empty.
     */
    private val EMPTY_RESULT = Result.success(AiContent("", null, AiContentMode.Plain))

    @JvmStatic
    fun getEmptyResult(): Result<AiContent> = EMPTY_RESULT

    /**
     * Identity (===), not equality, so only the object from getEmptyResult matches.
     */
    @JvmStatic
    fun isEmptyResult(result: Result<AiContent>): Boolean =
        result.isSuccess && result.getOrNull() === EMPTY_RESULT.getOrNull()

    // 业务错误码 10010、10020 视为会话已失效
    @JvmStatic
    fun isSessionExpired(error: AiResult.ErrBusiness): Boolean =
        error.code == 10010 || error.code == 10020

    // 内容类型：0 纯文本，1 富文本，2 Markdown
    @JvmStatic
    fun toNotesData(content: AiContent): NotesData =
        NotesData().apply {
            setTimestamp(System.currentTimeMillis())
            setDetail(content.detail)
            when (content.mode) {
                // Only Rich carries styleJson; Markdown and Plain leave it unset.
                AiContentMode.Rich -> {
                    setContentType(1)
                    setStyleJson(content.styleJson)
                }
                AiContentMode.Markdown -> setContentType(2)
                else -> setContentType(0)
            }
        }
}
