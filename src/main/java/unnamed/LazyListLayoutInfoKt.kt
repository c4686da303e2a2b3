/*
 * Layout queries on a LazyListLayoutInfo in two layers. The first set of functions forwards each
 * query to a second set. That second set ignores the passed info and returns fixed values: zero
 * paddings and spacing, vertical orientation, no reversal and a zero viewport size.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.ui.unit.IntSize

internal fun startPadding(info: LazyListLayoutInfo): Int = spacing(info)

internal fun beforePadding(info: LazyListLayoutInfo): Int = beforeContentPadding(info)

internal fun afterPadding(info: LazyListLayoutInfo): Int = afterContentPadding(info)

internal fun axisOrientation(info: LazyListLayoutInfo): Orientation = orientation(info)

internal fun isReverse(info: LazyListLayoutInfo): Boolean = isReverseLayout(info)

internal fun contentSize(info: LazyListLayoutInfo): IntSize = viewportSize(info)

internal fun beforeContentPadding(info: LazyListLayoutInfo): Int = 0

internal fun afterContentPadding(info: LazyListLayoutInfo): Int = 0

internal fun spacing(info: LazyListLayoutInfo): Int = 0

internal fun orientation(info: LazyListLayoutInfo): Orientation = Orientation.Vertical

internal fun viewportSize(info: LazyListLayoutInfo): IntSize = IntSize.Zero

internal fun isReverseLayout(info: LazyListLayoutInfo): Boolean = false
