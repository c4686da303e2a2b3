/*
 * Two top-level wrappers around Compose's localLookaheadPositionOf, a member extension of
 * LookaheadScope, so they can be called without that scope as receiver.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.layout.localLookaheadPositionOf

/**
 * Every argument must be given; all are passed through in the same order.
 */
fun lookaheadPositionOf(
    scope: LookaheadScope,
    coordinates: LayoutCoordinates,
    sourceCoordinates: LayoutCoordinates,
    relativeToSource: Offset,
    includeMotionFrameOfReference: Boolean
): Offset = scope.localLookaheadPositionOf(
    coordinates,
    sourceCoordinates,
    relativeToSource,
    includeMotionFrameOfReference
)

/**
 * With the defaults (Offset.Zero and includeMotionFrameOfReference true), a call with only the
 * coordinates maps the source's origin.
 */
fun lookaheadPositionOfWithDefaults(
    scope: LookaheadScope,
    coordinates: LayoutCoordinates,
    sourceCoordinates: LayoutCoordinates,
    relativeToSource: Offset = Offset.Zero,
    includeMotionFrameOfReference: Boolean = true
): Offset = with(scope) {
    coordinates.localLookaheadPositionOf(
        sourceCoordinates,
        relativeToSource,
        includeMotionFrameOfReference
    )
}
