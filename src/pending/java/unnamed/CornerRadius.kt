package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

/**
 * A radius for describing an elliptical corner.
 */
@Immutable
@JvmInline
value class CornerRadius(@PublishedApi internal val packedValue: Long) {
    /**
     * The x-radius of the ellipse used to describe the corner.
     */
    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * The y-radius of the ellipse used to describe the corner.
     */
    val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * Equal radii print as circular with one decimal. For example, x = y = 4 gives
     * "CornerRadius.circular(4.0)".
     */
    override fun toString(): String {
        return if (x == y) {
            "CornerRadius.circular(${x.toStringAsFixed(1)})"
        } else {
            "CornerRadius.elliptical(${x.toStringAsFixed(1)}, " +
                "${y.toStringAsFixed(1)})"
        }
    }

    companion object {
        /**
         * A radius where both the [x] and [y] value are `0.0f`.
         */
        val Zero = CornerRadius(0.0f)
    }
}
