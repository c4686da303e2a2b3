/*
 * Holds up to four optional Style values: a base one, plus one each for the focused, hovered and
 * pressed states. Two instances are equal when all four match.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
class InteractionStyles(
    val style: Style? = null,
    val focusedStyle: Style? = null,
    val hoveredStyle: Style? = null,
    val pressedStyle: Style? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionStyles) return false
        if (style != other.style) return false
        if (focusedStyle != other.focusedStyle) return false
        if (hoveredStyle != other.hoveredStyle) return false
        if (pressedStyle != other.pressedStyle) return false
        return true
    }

    /**
     * Folds the four hashes with the usual multiply-by-31 scheme and counts a null as 0. This
     * keeps equal instances hashing alike; four nulls give 0.
     */
    override fun hashCode(): Int {
        var result = style?.hashCode() ?: 0
        result = 31 * result + (focusedStyle?.hashCode() ?: 0)
        result = 31 * result + (hoveredStyle?.hashCode() ?: 0)
        result = 31 * result + (pressedStyle?.hashCode() ?: 0)
        return result
    }
}
