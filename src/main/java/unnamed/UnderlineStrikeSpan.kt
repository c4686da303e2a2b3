/*
 * A span that sets underline and strikethrough on the paint from its two flags, and turns either
 * off when its flag is false.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

class UnderlineStrikeSpan(private val isUnderlineText: Boolean, private val isStrikethroughText: Boolean) : CharacterStyle() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.setUnderlineText(isUnderlineText)
        textPaint.setStrikeThruText(isStrikethroughText)
    }
}
