/*
 * Adds DrawContext extension properties that return fixed values: default density, left-to-right
 * layout, a canvas that draws nothing, and no graphics layer. Assignments to them are discarded.
 */
package unnamed

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DefaultDensity
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.EmptyCanvas
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Fallback values for DrawContext properties; the setters ignore the given value.
var DrawContext.density: Density
    get() = DefaultDensity
    set(value) {}

var DrawContext.layoutDirection: LayoutDirection
    get() = LayoutDirection.Ltr
    set(value) {}

/**
 * Each read builds a new EmptyCanvas, so two reads do not return the same instance.
 */
var DrawContext.canvas: Canvas
    get() = EmptyCanvas()
    set(value) {}

var DrawContext.graphicsLayer: GraphicsLayer?
    get() = null
    set(value) {}
