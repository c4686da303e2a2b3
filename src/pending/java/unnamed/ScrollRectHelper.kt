/*
 * Asks the enclosing parent to bring a rectangle into view, defaulting to this node's full bounds.
 */
package unnamed

import androidx.compose.foundation.relocation.OooO0O0

suspend fun SpecHolder.bringRectIntoView(rect: BoundsRect? = null) {
    if (!node.isAttached) return
    val layoutCoordinates = requireLayoutCoordinates()
    val parent = OooO0O0.OooO0OO(this)
    if (parent == null) return
    parent.awaitBounds(layoutCoordinates) {
        // Yields null if the coordinates have detached by then.
        rect ?: layoutCoordinates.takeIf { it.isAttached }?.let { it.size().toSize().toRect() }
    }
}
