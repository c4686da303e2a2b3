/*
 * An image view that turns any BitmapDrawable it receives into a pressed/normal state list. The
 * pressed entry is a copy tinted with btn_pressed_bg, and other drawables are used as given.
 */
package com.mitara.notes.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.mitara.notes.base.R

class NotesButtonImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    /**
     * Draws the bitmap and then fills its bounds with SRC_ATOP, so the colour only covers pixels
     * the icon already paints.
     */
    private fun bitmapToPressed(b: BitmapDrawable): Drawable {
        val pressedImage = Bitmap.createBitmap(b.intrinsicWidth, b.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(pressedImage)//创建画布
        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        canvas.drawBitmap(b.bitmap, 0f, 0f, null)
        paint.color = ContextCompat.getColor(context, R.color.btn_pressed_bg)
        canvas.drawRect(Rect(0, 0, b.intrinsicWidth, b.intrinsicHeight), paint)
        paint.xfermode = null
        return BitmapDrawable(context.resources, pressedImage)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        if (drawable != null && drawable is BitmapDrawable) {
            val background = StateListDrawable()
            background.addState(intArrayOf(android.R.attr.state_pressed), bitmapToPressed(drawable))
            // The empty state set matches every state, so it must come after the pressed entry,
            // because the first matching entry wins.
            background.addState(intArrayOf(), drawable)
            super.setImageDrawable(background)
        } else {
            super.setImageDrawable(drawable)
        }
    }
}
