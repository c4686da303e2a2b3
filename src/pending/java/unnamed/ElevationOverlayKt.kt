/*
 * Holds composition locals for the elevation overlay and the current elevation, and computes a
 * foreground color whose alpha grows with elevation. The internal calculateForegroundColor only
 * forwards to the private implementation.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import kotlin.math.ln

/**
 * Overlay applied to elevated surfaces; [DefaultElevationOverlay] by default.
 */
val LocalElevationOverlay = staticCompositionLocalOf<ElevationOverlay?> { DefaultElevationOverlay }

/**
 * Elevation of the current hierarchy, 0 by default.
 */
val LocalElevation = compositionLocalOf { Dp(0f) }

@Composable
@ReadOnlyComposable
internal fun calculateForegroundColor(
    backgroundColor: Color,
    elevation: Float,
): Color {
    return calculateForegroundColorImpl(backgroundColor, elevation)
}

@Composable
@ReadOnlyComposable
private fun calculateForegroundColorImpl(
    backgroundColor: Color,
    elevation: Float
): Color {
    // Alpha rises logarithmically: elevation 0 gives 0.02, and elevation 1 gives about 0.051.
    val alpha = ((4.5f * ln(elevation + 1)) + 2) / 100f
    return contentColorFor(backgroundColor).copy(alpha = alpha)
}
