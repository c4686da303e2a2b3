/*
 * Fixed start and end spacing values in density-independent pixels.
 */
package unnamed

import androidx.compose.ui.unit.dp

object SpacingTokens {
    val startSpacing = 0.dp
    val endSpacing = 9.dp
}
