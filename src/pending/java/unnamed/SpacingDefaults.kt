/*
 * Holds fixed small and large padding sizes, plus a content padding that uses the SpacingTokens
 * horizontal padding on start and end.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object SpacingDefaults {
    val smallPadding = 4.dp
    val largePadding = 8.dp

    val contentPadding = PaddingValues(
        start = SpacingTokens.horizontalPadding(),
        end = SpacingTokens.horizontalPadding()
    )
}
