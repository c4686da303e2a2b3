/*
 * Contract for drawing onto a Canvas, with dimensions and a size.
 */
package unnamed

import android.graphics.Canvas

interface Painter {
    val width: Int
    val height: Int
    fun hasContent(): Boolean
    fun draw(canvas: Canvas)
    val size: Long
}
