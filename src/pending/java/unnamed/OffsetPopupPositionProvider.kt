/*
 * Places a popup at the anchor's top-left corner shifted by a fixed offset, passing each axis,
 * with the popup and window sizes, to calculateHorizontal and calculateVertical.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class OffsetPopupPositionProvider(private val offset: IntOffset) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val offsetX = offset.x
        val offsetY = offset.y
        // Example: anchor left 100 and top 50 with offset (10, -20) give start coordinates 110 and
        // 30 before those helpers adjust them; the horizontal one also learns whether layout is
        // left-to-right.
        return IntOffset(
            calculateHorizontal(anchorBounds.left + offsetX, popupContentSize.width, windowSize.width, layoutDirection == LayoutDirection.Ltr),
            calculateVertical(anchorBounds.top + offsetY, popupContentSize.height, windowSize.height)
        )
    }
}
