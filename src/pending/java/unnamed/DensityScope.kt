/*
 * Declares an immutable scope that carries a density value plus stable extension conversions
 * between Float, Int and Long unit values; implementers supply every conversion, and the interface
 * adds no logic.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Immutable
interface DensityScope : DensityConverter {
    val density: Float

    @Stable
    fun Float.toDp(): Float

    @Stable
    fun Float.toPx(): Float

    @Stable
    fun Int.toPxFromInt(): Float

    @Stable
    fun Float.toRoundedPx(): Int

    @Stable
    fun Long.toDpOffset(): Long

    @Stable
    fun Long.toDpSize(): Long

    @Stable
    fun Float.toSpSize(): Long

    @Stable
    fun Long.toSpFromSize(): Float
}
