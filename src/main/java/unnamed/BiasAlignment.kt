/*
 * Places content of one size inside a larger space by bias, where -1 is start or top, 0 is center
 * and 1 is end or bottom. The two-axis align and the Horizontal and Vertical classes all compute
 * (space - size) / 2 * (1 + bias), round it to the nearest Int, and negate the horizontal bias
 * when the direction is not Ltr.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.fastRoundToInt

@Immutable
data class BiasAlignment(
    val horizontalBias: Float,
    val verticalBias: Float
) : Alignment {

    override fun align(
        size: IntSize,
        space: IntSize,
        layoutDirection: LayoutDirection
    ): IntOffset {
        // Example: size 40 in space 100 gives center 30, so bias 0.5 yields 30 * 1.5 = 45; content
        // larger than the space gives a negative offset.
        val centerX = (space.width - size.width).toFloat() / 2f
        val centerY = (space.height - size.height).toFloat() / 2f
        val x = if (layoutDirection == LayoutDirection.Ltr) horizontalBias else -1 * horizontalBias
        return IntOffset((centerX * (1 + x)).fastRoundToInt(), (centerY * (1 + verticalBias)).fastRoundToInt())
    }

    @Immutable
    data class Horizontal(
        val bias: Float
    ) : Alignment.Horizontal {
        override fun align(
            size: Int,
            space: Int,
            layoutDirection: LayoutDirection
        ): Int {
            val center = (space - size).toFloat() / 2f
            val x = if (layoutDirection == LayoutDirection.Ltr) bias else -1 * bias
            return (center * (1 + x)).fastRoundToInt()
        }
    }

    @Immutable
    data class Vertical(
        val bias: Float
    ) : Alignment.Vertical {
        override fun align(size: Int, space: Int): Int {
            val center = (space - size).toFloat() / 2f
            return (center * (1 + bias)).fastRoundToInt()
        }
    }
}
