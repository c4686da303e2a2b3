/*
 * Limits text typed into a field by a weighted length rather than by char count: incoming text is
 * shortened from its end until it, plus the part of the existing text outside the replaced range,
 * fits mMaxLength, and then one more trailing char is dropped if it equals either emoji prefix
 * constant.
 */
package com.bytedance.giantoslib.common.utils.ui

import android.text.InputFilter
import android.text.Spanned

class ContentLengthFilter(private val mMaxLength: Int) : InputFilter {

    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence {
        var source: CharSequence = source
        // Drops one char at a time from the end until source plus the kept part of dest fits mMaxLength.
        // An empty result rejects the input.
        while (source.isNotEmpty() &&
            (getByteCount(source.toString()) + getByteCount(dest.toString().removeRange(dstart, dend)) > mMaxLength)) {
            source = source.subSequence(0, source.length - 1)
        }
        if (source.isNotEmpty()) {
            val char = source[source.length - 1]
            if (char == EMOJI_PREFIX_1 || char == EMOJI_PREFIX_2) {
                source = source.subSequence(0, source.length - 1)
            }
        }
        return source
    }

    /**
     * Chars with code 1 to 255 weigh 1 and every other char, code 0 included, weighs 2, while null
     * gives 0; for example "ab中" weighs 1+1+2 = 4.
     */
    private fun getByteCount(charSequence: String?): Int {
        if (charSequence == null) return 0
        var length = 0
        for (element in charSequence) {
            length += if (element.toInt() in 1..255) {
                1
            } else {
                2
            }
        }
        return length
    }

    companion object {
        // emoji.
        private const val EMOJI_PREFIX_1 = '\ud83c'
        private const val EMOJI_PREFIX_2 = '\ud83d'
    }
}
