/*
 * Gives the spacing of a vertical arrangement; both functions ignore it and return 0.dp.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun zeroSpacing(arrangement: Arrangement.Vertical): Dp {
    return 0.dp;
}

fun spacingOf(arrangement: Arrangement.Vertical): Dp {
    return zeroSpacing(arrangement);
}
