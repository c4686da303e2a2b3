package unnamed

import androidx.compose.runtime.Immutable

/**
 * Calculates the offset of a popup from the bounds of its anchor, the window size, the layout direction and the
 * size of the popup content.
 */
@Immutable
interface PopupPositionProvider {

    /**
     * Calculates the offset of the popup.
     *
     * @param anchorBounds the bounds of the element the popup anchors to.
     * @param windowSize the size of the window.
     * @param layoutDirection the layout direction.
     * @param popupContentSize the size of the popup content.
     *
     * @return the offset of the popup.
     */
    fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset
}
