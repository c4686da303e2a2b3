/*
 * Supplies Float padding for four sides; left and right take the layout direction, so they can
 * differ between directions.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
public interface PaddingValues {
    public fun calculateTopPadding(): Float
    public fun calculateLeftPadding(layoutDirection: LayoutDirection): Float
    public fun calculateRightPadding(layoutDirection: LayoutDirection): Float
    public fun calculateBottomPadding(): Float
}
