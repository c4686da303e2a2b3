package unnamed

import androidx.emoji2.text.EmojiCompat
import java.text.BreakIterator
import kotlin.math.max

/**
 * 获取给定光标位置的下一个字形边界。
 * 如果提供了 `EmojiCompat`，则可能返回表情符号边界。
 * 否则，返回基于 `BreakIterator` 的原始边界。
 *
 * @param index 当前光标的位置。
 * @return 下一个字形边界的索引。
 */
internal fun String.getNextGraphemeBoundary(index: Int): Int {
    val emojiCompat = getEmojiCompat()
    // A result of -1 means no emoji boundary, so the code falls back to BreakIterator. following()
    // returns BreakIterator.DONE (-1) past the last boundary and throws for an index outside the
    // text.
    val emojiBoundary = emojiCompat?.OooO0Oo(this, index)?.takeIf { it != -1 }
    return emojiBoundary ?: run {
        val iterator = BreakIterator.getCharacterInstance().apply {
            text = this@getNextGraphemeBoundary
        }
        iterator.following(index)
    }
}

/**
 * 获取给定光标位置的前一个字形边界。
 * 如果提供了 `EmojiCompat`，则可能返回表情符号边界。
 * 否则，返回基于 `BreakIterator` 的原始边界。
 *
 * @param index 当前光标的位置。
 * @return 前一个字形边界的索引。
 */
internal fun String.getPreviousGraphemeBoundary(index: Int): Int {
    val emojiCompat = getEmojiCompat()
    // Looks up the emoji boundary at the character before the cursor, never below 0.
    val emojiBoundary = emojiCompat?.OooO0o(this, max(0, index - 1))?.takeIf { it != -1 }
    return emojiBoundary ?: run {
        val iterator = BreakIterator.getCharacterInstance().apply {
            text = this@getPreviousGraphemeBoundary
        }
        // preceding() returns BreakIterator.DONE (-1) at the first boundary. A fresh iterator is
        // built on every call.
        iterator.preceding(index)
    }
}

/**
 * 获取已加载好的 `EmojiCompat` 实例，如果未加载则返回 `null`。
 *
 * @return 已加载的 `EmojiCompat` 实例或 `null`。
 */
private fun getEmojiCompat(): EmojiCompat? {
    // Returns null unless both checks pass, and callers then fall back to BreakIterator.
    return if (EmojiCompat.OooOO0O()) {
        val emojiCompat = EmojiCompat.OooO0OO()
        val isEmojiCompatReady = emojiCompat.OooO0oO() == 1
        if (isEmojiCompatReady) emojiCompat else null
    } else {
        null
    }
}
