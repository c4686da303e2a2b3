/*
 * Render check that accepts every layer owner, including null.
 */
package unnamed

import androidx.compose.ui.graphics.layer.OooO00o

internal object GraphicsLayerFilter {
    fun shouldRender(layerOwner: OooO00o?): Boolean {
        return true
    }
}
