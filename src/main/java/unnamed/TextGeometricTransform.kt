package unnamed

import androidx.compose.runtime.Immutable

/**
 * [TextGeometricTransform] defines the geometric transform applied to the text.
 *
 * @property scaleX the horizontal scaling factor for text. By default, the value is 1f.
 * @property skewX the horizontal skew factor to skew the text with. By default, the value is 0f.
 */
@Immutable
data class TextGeometricTransform(
    val scaleX: Float = 1.0f,
    val skewX: Float = 0f
) {
    /**
     * A shared identity transform, equal to TextGeometricTransform().
     */
    companion object {
        /**
         * The transform without scaling or skew (scale = 1f, skew = 0f).
         */
        val Default: TextGeometricTransform = TextGeometricTransform(1f, 0f)
    }

    /**
     * Compares only scaleX and skewX with float ==, so 0f and -0f count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false
        return scaleX == other.scaleX && skewX == other.skewX
    }
}
