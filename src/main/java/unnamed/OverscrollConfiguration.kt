/*
 * Value holder for the overscroll glow color and draw padding; equality, hash and text form are
 * all built from these two fields. By default the glow uses the constructor's fixed color and the
 * padding is zero.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Defines the configuration for the overscroll visual presentation.
 */
@ExperimentalFoundationApi
@Stable
class OverscrollConfiguration(
    glowColor: Color = Color(0xFF666666),
    drawPadding: PaddingValues = PaddingValues()
) {
    /**
     * The overscroll glow color.
     */
    val glowColor: Color = glowColor
    /**
     * The overscroll shape padding.
     */
    val drawPadding: PaddingValues = drawPadding

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverscrollConfiguration) return false

        // Fields are compared by value, so two separately built configurations with the same color
        // and padding are equal.
        if (this.glowColor != other.glowColor) return false
        if (this.drawPadding != other.drawPadding) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same two fields that equals checks, with multiplier 31.
        var result = glowColor.hashCode()
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
}
