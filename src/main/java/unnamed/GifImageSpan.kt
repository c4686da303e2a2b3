/*
 * Draws a drawable inline in text, sized to a fixed width and half that height, centred on the
 * text line and padded on both sides. getSize reserves the bounds width plus twice the padding.
 * draw shifts right by the padding unless the span starts at index 0. Both fetch the drawable
 * through getDrawable, which hides a detached GIF.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import pl.droidsonroids.gif.GifDrawable

class GifImageSpan(drawable: Drawable, verticalAlignment: Int, private val padding: Int, gifWidth: Int) : ImageSpan(drawable, verticalAlignment) {

    init {
        // Height is half the width, so a gifWidth of 200 gives bounds of 200 by 100.
        drawable.setBounds(0, 0, gifWidth, gifWidth / 2)
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable ?: return
        canvas.save()

        // Centre the drawable vertically on the text line.
        val fm = paint.fontMetricsInt
        val transY = (y + fm.descent - (fm.descent - fm.ascent) / 2 - (d.bounds.bottom - d.bounds.top) / 2).toFloat()

        if (start == 0) {
            canvas.translate(x, transY)
        } else {
            canvas.translate(x + padding, transY)
        }

        d.draw(canvas)
        canvas.restore()
    }

    // A GIF drawable without a callback is detached: stop it and draw nothing.
    override fun getDrawable(): Drawable? {
        var drawable: Drawable? = super.getDrawable()
        if (drawable is GifDrawable) {
            if (drawable.callback == null) {
                drawable.stop()
                drawable = null
            }
        }
        return drawable
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val d = drawable ?: return 0
        val rect = d.bounds
        return rect.right + padding * 2
    }


}
