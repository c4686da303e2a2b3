/*
 * Supplies, on request, a function that configures a graphics layer scope.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope

interface ContentInitializer {
    fun init(): Function1<GraphicsLayerScope, Unit>
}
