/*
 * Wraps another Drawable and draws it scaled by a factor that ScaleMath.computeSizeMultiplier
 * derives from the child's intrinsic size, the bounds and the FitMode. onBoundsChange sets the
 * factor and offsets that draw applies; before it runs, draw uses factor 1 and no offset. The
 * wrapper is the child's callback, so invalidation and scheduling pass up through it. Tint, alpha,
 * filter, level and state calls go to the child.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.annotation.RequiresApi
import kotlin.math.roundToInt

class ScaledDrawable @JvmOverloads constructor(
    private val child: Drawable,
    private val scale: FitMode,
) : Drawable(), Animatable, Drawable.Callback {

    /**
     * Set only by onBoundsChange and applied in draw: translate by the offsets, then scale.
     */
    private var scaleFactor: Float = 1f
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f


    /**
     * Without this, the child's invalidateSelf and scheduleSelf calls would not reach this
     * wrapper's own callback.
     */
    init {
        child.callback = this
    }

    override fun draw(canvas: Canvas) {
        // Restoring in finally keeps the translate and scale from leaking into later drawing on
        // the canvas, even if the child throws.
        val save = canvas.save()
        try {
            canvas.translate(offsetX, offsetY)
            canvas.scale(scaleFactor, scaleFactor)
            child.draw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        val intrinsicWidth = child.intrinsicWidth
        val intrinsicHeight = child.intrinsicHeight
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            val viewWidth = bounds.width()
            val viewHeight = bounds.height()
            val factor = ScaleMath.computeSizeMultiplier(intrinsicWidth, intrinsicHeight, viewWidth, viewHeight, scale)
            // Centers the scaled child; e.g. a 100x100 child in 200x100 bounds with factor 1 gets
            // x = 50, y = 0.
            val x = ((viewWidth - intrinsicWidth * factor) / 2).roundToInt()
            val y = ((viewHeight - intrinsicHeight * factor) / 2).roundToInt()
            child.setBounds(x, y, x + intrinsicWidth, y + intrinsicHeight)
            offsetX = bounds.left.toFloat()
            offsetY = bounds.top.toFloat()
            scaleFactor = factor.toFloat()
        } else {
            child.bounds = bounds
            offsetY = 0f
            offsetX = offsetY
            scaleFactor = 1f
        }
    }

    override fun start() {
        // For a child that is not Animatable, start and stop do nothing and isRunning returns
        // false.
        val closeable = child as? Animatable ?: return
        closeable.start()
    }

    override fun stop() {
        val closeable = child as? Animatable ?: return
        closeable.stop()
    }

    override fun isRunning(): Boolean {
        val a = child as? Animatable ?: return false
        return a.isRunning
    }

    override fun setAlpha(alpha: Int) {
        child.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        child.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = child.opacity

    override fun getIntrinsicWidth() = child.intrinsicWidth

    override fun getIntrinsicHeight() = child.intrinsicHeight

    override fun getAlpha() = child.alpha

    override fun getColorFilter() = child.colorFilter

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

    override fun onLevelChange(level: Int): Boolean {
        return child.setLevel(level)
    }

    override fun onStateChange(state: IntArray): Boolean {
        return child.setState(state)
    }

    override fun setTintList(tint: ColorStateList?) {
        child.setTintList(tint)
    }

    @RequiresApi(29)
    override fun setTintBlendMode(blendMode: BlendMode?) {
        child.setTintBlendMode(blendMode)
    }

    override fun setTint(tintColor: Int) {
        child.setTint(tintColor)
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        child.setTintMode(tintMode)
    }

}
