/*
 * Sealed base for gradient brushes, with factory functions in its companion. Each vararg factory
 * splits its pairs into parallel color and stop lists in the same order, then passes them with the
 * geometry to LinearGradientBrush, RadialGradientBrush or SweepGradientBrush. fromColors passes
 * null stops instead. Subclasses implement draw for a given size, paint properties and alpha.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Immutable
sealed class BrushShader {

    companion object {
        /**
         * Both ends sit at y = 0, so the gradient varies along x only; with the defaults it runs
         * from x = 0 to an unbounded end.
         */
        @Stable
        fun linearGradient(
            vararg colorStops: Pair2<Float, Color>,
            startX: Float = 0.0f,
            endX: Float = Float.POSITIVE_INFINITY,
            tileMode: TileMode = TileMode.Clamp
        ): BrushShader {
            return linearGradientPacked(
                *colorStops,
                start = Offset(startX, 0.0f),
                end = Offset(endX, 0.0f),
                tileMode = tileMode
            )
        }

        @Stable
        fun fromColors(
            colors: List<Color>,
            start: Offset = Offset.Zero,
            end: Offset = Offset.Infinite,
            tileMode: TileMode = TileMode.Clamp
        ): BrushShader {
            return LinearGradientBrush(
                colors = colors,
                stops = null,
                start = start,
                end = end,
                tileMode = tileMode
            )
        }

        @Stable
        fun linearGradientPacked(
            vararg colorStops: Pair2<Float, Color>,
            start: Offset,
            end: Offset,
            tileMode: TileMode
        ): BrushShader {
            // first is the stop and second the color, so pairs (0.0, red) and (1.0, blue) give
            // colors [red, blue] and stops [0.0, 1.0].
            return LinearGradientBrush(
                colors = colorStops.map { it.second },
                stops = colorStops.map { it.first },
                start = start,
                end = end,
                tileMode = tileMode,
            )
        }

        @Stable
        fun radialGradient(
            vararg colorStops: Pair2<Float, Color>,
            center: Offset,
            radius: Float,
            tileMode: TileMode
        ): BrushShader {
            return RadialGradientBrush(
                colors = colorStops.map { it.second },
                stops = colorStops.map { it.first },
                tileMode = tileMode,
                center = center,
                radius = radius
            )
        }

        @Stable
        fun sweepGradient(
            vararg colorStops: Pair2<Float, Color>,
            center: Offset
        ): BrushShader {
            // Unlike the other factories, the sweep factory takes no tile mode.
            return SweepGradientBrush(
                center = center,
                colors = colorStops.map { it.second },
                stops = colorStops.map { it.first }
            )
        }
    }

    private val color = Size.Unspecified

    abstract fun draw(size: Size, specs: PaintProperties, alpha: Float)
}
