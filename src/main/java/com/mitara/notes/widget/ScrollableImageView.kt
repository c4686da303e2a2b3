/*
 * Shows a tall bitmap as a vertically scrolling window one view height tall. A GestureDetector
 * listener shifts the shared scrollY on drags or starts an OverScroller fling, and computeScroll
 * copies the fling position into scrollY on each frame. Only onDraw clamps scrollY, and nothing is
 * drawn until setBitmapBitmap supplies a bitmap.
 */
package com.mitara.notes.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller

class ScrollableImageView: View {

    private var bitmap: Bitmap? = null
    private val paint = Paint()
    private var scroller: OverScroller? = null
    private var gestureDetector:GestureDetector? = null
    private var originalBitmapHeight = 0
    private val srcRect = Rect()
    private val dstRect = Rect()
    private var scrollY = 0

    constructor(context: Context) : super(context) { init(context) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){ init(context) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){ init(context) }

    private fun init(context: Context){
        paint.isAntiAlias = true
        scroller = OverScroller(context)
        // 设置手势监听
        gestureDetector = GestureDetector(context, GestureListener())
    }

    override fun computeScroll() {
        // The invalidate call triggers another draw, which calls computeScroll again until the
        // fling ends.
        if (scroller?.computeScrollOffset() == true) {
            scrollY = scroller?.currY ?: 0
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let {
            // Example: a 2000 px bitmap in an 800 px view allows offsets 0 to 1200.
            val maxScroll = maxOf(originalBitmapHeight - height, 0)
            scrollY = scrollY.coerceIn(0, maxScroll)
            // Source and destination share the view height, so rows map one to one while the
            // bitmap width is stretched to the view width.
            srcRect.set(0, scrollY, it.width, scrollY + height)
            dstRect.set(0, 0, width, height)
            canvas.drawBitmap(it, srcRect, dstRect, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        return true
    }

    fun setBitmapBitmap(bitmap: Bitmap){
        this.bitmap = bitmap
        originalBitmapHeight = bitmap.height
        requestLayout()
        invalidate()
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Touching down stops a running fling.
            scroller?.forceFinished(true)
            return true
        }
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Velocity is negated so an upward swipe, which has a negative velocityY, raises
            // scrollY; the limits match the maxScroll used in onDraw.
            scroller?.fling(
                0, scrollY, 0, -velocityY.toInt(), 0, 0, 0, maxOf(0, originalBitmapHeight - height)
            )
            invalidate()
            return true
        }
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceY is positive when the finger moves up; toInt drops fractions, so a 0.8 px
            // move changes nothing.
            scrollY += distanceY.toInt()
            invalidate()
            return true
        }
    }
}
