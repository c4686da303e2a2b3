/*
 * Supplies a ripple color and alpha computed from black content on a light theme, whatever the
 * surrounding colors are.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

@Immutable
private object DebugRippleTheme : RippleTheme {
    /**
     * Both overrides pass the same fixed arguments, so ripples look the same under any theme.
     */
    @Deprecated("Super method is deprecated")
    @Composable
    override fun defaultColor() = RippleTheme.defaultRippleColor(
        contentColor = Color.Black,
        lightTheme = true
    )

    @Deprecated("Super method is deprecated")
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
        contentColor = Color.Black,
        lightTheme = true
    )
}
