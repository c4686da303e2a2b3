/*
 * Describes an immutable radial-gradient brush whose center and radius are resolved against the
 * drawing size only when a shader is created. createShader turns unspecified or infinite values
 * into concrete ones and passes them to a factory. equals, hashCode and toString cover the same
 * five fields, so equal brushes hash alike.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.runtime.Immutable

@Immutable
class RadialGradientBrush internal constructor(
    private val colors: List<ColorUtilsKt>,
    private val stops: List<Float>?,
    private val center: Long,
    private val radius: Float,
    private val tileMode: Int
) : ShaderBrush() {
    override fun createShader(size: Long): Shader {
        val radialGradientSize: Long
        // An unspecified center falls back to the middle of the given size.
        if (OffsetFactory.isUnspecified(center)) {
            radialGradientSize = SizeKt.center(size)
        } else {
            // An infinite coordinate pins to the far edge, so an infinite x on a 200-wide size
            // gives 200; finite values pass through unchanged.
            val x = if (OffsetUtils.x(center) == Float.POSITIVE_INFINITY) {
                SizeUtils.width(size)
            } else {
                OffsetUtils.x(center)
            }
            val y = if (OffsetUtils.y(center) == Float.POSITIVE_INFINITY) {
                SizeUtils.height(size)
            } else {
                OffsetUtils.y(center)
            }
            radialGradientSize = OffsetFactory.create(x, y)
        }
        
        // An infinite radius becomes half the shorter side, so a 100 by 60 size gives a radius of
        // 30.
        val gradientRadius = if (radius == Float.POSITIVE_INFINITY) {
            SizeUtils.minDimension(size) / 2
        } else {
            radius
        }
        
        return RadialGradientFactory.createRadialGradient(radialGradientSize, gradientRadius, colors, stops, tileMode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadialGradientBrush) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (!OffsetUtils.isEqual(center, other.center)) return false
        if (radius != other.radius) return false
        if (!TileModeUtils.isEqual(tileMode, other.tileMode)) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 scheme over the fields that equals compares, keeping equal
     * brushes at equal hashes.
     */
    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + (stops?.hashCode() ?: 0)
        result = 31 * result + OffsetUtils.hashOf(center)
        result = 31 * result + radius.hashCode()
        result = 31 * result + TileModeUtils.hashOf(tileMode)
        return result
    }

    override fun toString(): String {
        val centerString = if (OffsetFactory.isSpecified(center)) {
            "center=${OffsetUtils.toText(center)}, "
        } else {
            ""
        }
        // An infinite or NaN radius is left out of the text, just as an unspecified center is.
        val radiusString = if (radius.isInfinite() || radius.isNaN()) "" else "radius=${radius}, "
        return "RadialGradient(colors=${colors}, " +
                "stops=${stops}, " +
                "$centerString" +
                "$radiusString" +
                "tileMode=${TileModeUtils.toText(tileMode)})"
    }
}
