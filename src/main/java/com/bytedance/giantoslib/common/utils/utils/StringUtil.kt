/*
 * Two character checks on strings: a regex search for CJK ideographs and a per-char scan against a
 * set of accepted code units.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.text.TextUtils
import java.util.regex.Pattern

object StringUtil {

    /**
     * 判断字符串是否包含中文
     */
    fun hasChinese(content: String?): Boolean {

        if (TextUtils.isEmpty(content)) {
            return false
        }
        // 中文编码集范围 \u4E00-\u9FFF
        // 英文编码输范围  \u0000-\u007F
        val p = Pattern.compile("[\u4e00-\u9fa5]")
        // find() succeeds on the first char in U+4E00..U+9FA5; null or empty input returns false
        // before any matching.
        val m = p.matcher(content)

        if (m.find()) {
            return true
        }

        return false
    }

    /**
     * 检测是否有emoji表情
     */
    fun containsEmoji(source: String): Boolean {
        val len = source.length
        // Returns true on the first char that isEmojiCharacter rejects; since each UTF-16 unit is
        // tested alone, the surrogate halves of an emoji fall outside its ranges. An empty string
        // gives false.
        for (i in 0 until len) {
            val codePoint = source[i]
            if (!isEmojiCharacter(codePoint)) {
                return true
            }
        }
        return false
    }

    private fun isEmojiCharacter(codePoint: Char): Boolean {
        return codePoint.toInt() == 0x0 || codePoint.toInt() == 0x9 || (codePoint.toInt() == 0xA
                || codePoint.toInt() == 0xD) || codePoint >= 0x20.toChar() && codePoint <= 0xD7FF.toChar() || codePoint >= 0xE000.toChar() && codePoint <= 0xFFFD.toChar() || codePoint.toInt() >= 0x10000 && codePoint.toInt() <= 0x10FFFF
    }
}
