/*
 * Gives every horizontal-or-vertical arrangement a spacing of zero, which also serves as its
 * default spacing.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp

val Arrangement.HorizontalOrVertical.zeroSpacing: Dp
	get() = Dp(0f)

val Arrangement.HorizontalOrVertical.defaultSpacing: Dp
	get() = zeroSpacing
