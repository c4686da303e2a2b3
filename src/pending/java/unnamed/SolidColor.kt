package unnamed

import androidx.compose.runtime.Immutable

/**
 * A [BrushShader] that uses a [Color] to set the source color of what is drawn.
 * @property value the color represented by this [BrushShader]
 */
@Immutable
class SolidColor(val value: Color) : BrushShader() {
    /**
     * The paint alpha is reset to 1 because the alpha is folded into the color. Color alpha 0.5
     * drawn at alpha 0.4 gives color alpha 0.2.
     */
    override fun draw(size: Size, p: PaintProperties, alpha: Float) {
        p.alpha = 1.0f
        p.color = if (alpha == 1.0f) {
            value
        } else {
            val modulatedAlpha = value.alpha * alpha
            value.copy(alpha = modulatedAlpha)
        }
        // Clears any shader left from an earlier draw; the check skips the write when there is
        // none.
        if (p.shader != null) {
            p.shader = null
        }
    }

    /**
     * Equality depends only on the color.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolidColor) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "SolidColor(value=$value)"
    }
}
