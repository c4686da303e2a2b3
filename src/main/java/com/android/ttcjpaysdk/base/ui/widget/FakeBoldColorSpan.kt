/*
 * Colors a text range and makes it look bold by stroking the glyphs as well as filling them, so no
 * bold typeface is needed.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ForegroundColorSpan

class FakeBoldColorSpan(
    private val strokeWidth: Float = 0.5f,
    private val color: Int = Color.parseColor("#161823")
) : ForegroundColorSpan(color) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Stroking the glyphs makes the text look bold
        ds.style = Paint.Style.FILL_AND_STROKE
        // Paint stroke width is in pixels; the default is 0.5.
        ds.strokeWidth = strokeWidth
    }
}
