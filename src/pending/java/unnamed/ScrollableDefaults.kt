package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object ScrollableDefaults {
    /** Represents a fling behavior based on specified flingSpec */
    @Composable
    fun flingBehavior(): FlingBehavior {
        val flingSpec = rememberFlingSpec()
        // Keyed on flingSpec, so a new DefaultFlingBehavior is built only when the spec changes.
        return remember(flingSpec) { DefaultFlingBehavior(flingSpec) }
    }

    /**
     * Represents the default [OverscrollEffect] which will be used
     * for scrollable containers
     */
    @ExperimentalFoundationApi
    @Composable
    fun overscrollEffect(): OverscrollEffect = rememberOverscrollEffect()

    /**
     * Resolve the value to be used to determine whether the scrollable component should have a
     * reversed scrolling direction
     *
     * @param layoutDirection The [LayoutDirection] used to resolve value for determining scrolling
     * direction for horizontal scrollables
     * @param orientation The [Orientation] that the scrolling occurs
     * @param reverseScrolling The value passed to this scrollable component to determine reversing.
     * @return Whether the scrolling direction should be reversed
     */
    internal fun resolveReverseScrolling(
        layoutDirection: LayoutDirection,
        orientation: Orientation,
        reverseScrolling: Boolean
    ) = when (layoutDirection) {
        // Rtl inverts the flag for vertical scrolling and passes it through for horizontal. Every
        // other direction inverts it, so Ltr with reverseScrolling=false yields true, while Rtl
        // horizontal with false yields false.
        LayoutDirection.Rtl -> if (orientation == Orientation.Vertical) {
            !reverseScrolling
        } else {
            reverseScrolling
        }

        else -> !reverseScrolling
    }
}
