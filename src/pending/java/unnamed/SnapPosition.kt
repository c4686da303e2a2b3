/*
 * Snap-position contract whose offset calculation and spring spec default to companion members, so
 * an implementation can override either one; defaultSnapPosition overrides neither.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Stable
import kotlin.math.abs

@Stable
@ExperimentalFoundationApi
interface SnapPosition {

    fun calculateOffset(
        offset: Float,
        size: Float,
        containerSize: Float,
    ): Float = defaultCalculateOffset(offset, size, containerSize)

    val SpringSpec: Convertible2<Float>
        get() = SpringSpecValue

    companion object {

        /**
         * Created once and shared by every SnapPosition that doesn't override SpringSpec.
         */
        val SpringSpecValue: Convertible2<Float> =
            AnimationFactory.createSpec()
        val defaultSnapPosition: SnapPosition = object : SnapPosition {}

        // Zero when the item already fits, or overflows the container on both sides;
        // otherwise the smaller of the leading and trailing shifts.
        fun defaultCalculateOffset(offset: Float, size: Float, containerSize: Float): Float {
            return when {
                (offset >= 0 && offset + size <= containerSize) ||
                    (offset < 0 && offset + size > containerSize) -> 0f
                else -> {
                    // For offset -10, size 50 and container 100, the item is neither inside nor
                    // overflowing both sides; the trailing shift is -60 and |-10| < 60, so the
                    // result is -10.
                    val trailingOffset = offset + size - containerSize
                    if (abs(offset) < abs(trailingOffset)) offset else trailingOffset
                }
            }
        }
    }
}
