/*
 * Runs a targeted fling inside a given scroll scope without progress reporting; flingWithBehavior
 * simply forwards here.
 */
package unnamed

import androidx.compose.foundation.gestures.NoOnReport
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.TargetedFlingBehavior

suspend fun TargetedFlingBehavior.flingWithBehavior(
    block: ScrollScope,
    initVelocity: Float
) = performFling(block, initVelocity)

suspend fun TargetedFlingBehavior.performFling(
    scrollScope: ScrollScope,
    initialVelocity: Float
) = with(scrollScope) {
    // Two arguments with ScrollScope as the receiver select the behavior's own member function,
    // not this extension, so there is no recursion.
    performFling(initialVelocity, NoOnReport)
}
