/*
 * Shows a bitmap sweeping horizontally across a rounded rectangle as a light flash. Each
 * constructor calls initAttributes, which reads the corner radius and duration and creates the
 * paint, matrix, bounds and a 0-to-1 animator. onSizeChanged loads the bitmap into a BitmapShader
 * on that paint, sizes the bounds and posts the animation start. Each animator tick shifts the
 * shader's matrix and redraws, and onDraw fills the rounded bounds with the shaded paint.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.android.ttcjpaysdk.base.ui.R

class FlashLightingView : View {
    private var cornerRadius = 0F
    private var matrix: Matrix? = null
    private var bitmap: Bitmap? = null
    private var shader: BitmapShader? = null
    private var paint: Paint? = null
    private var bounds: RectF? = null
    private var animator: ValueAnimator? = null
    /**
     * Read in seconds and turned into milliseconds for the animator.
     */
    private var animationDuration: Float = 4F

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initAttributes(attrs, defStyle)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.FlashLightingView, defStyle, 0
        )
        cornerRadius =
            attributes.getDimension(R.styleable.FlashLightingView_roundedCornerRadius, cornerRadius)
        animationDuration =
            attributes.getFloat(R.styleable.FlashLightingView_animationDuration, animationDuration)
        attributes.recycle()

        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        matrix = Matrix()
        bounds = RectF()

        animator = ValueAnimator.ofFloat(0f, 1f)

        // With no repeats, one start plays the sweep once.
        animator?.repeatCount = 0
        // For example, 2.5 gives 2500 ms, while zero or a negative value falls back to 4000 ms.
        animator?.duration = if (animationDuration > 0) (animationDuration * 1000).toLong() else 4000

        animator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                try {
                    val value = animation?.animatedValue as Float
                    // The bitmap's offset grows with progress: a width of 300 at value 0.5 shifts
                    // it 150 px to the right.
                    matrix?.setTranslate(width * value, 0f)
                    shader?.setLocalMatrix(matrix)
                    postInvalidate()
                } catch (e: Exception) {
                }
            }
        })
    }

    fun startFlashAnimation() {
        animator?.start()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        try {
            // Until onSizeChanged runs, bounds is an empty rect and the paint has no shader.
            bounds?.let { bounds ->
                paint?.let { paint ->
                    canvas?.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        try {
            // Decoded again on every size change; a decode that throws keeps the previous bitmap.
            this.bitmap =
                BitmapFactory.decodeResource(context?.resources, R.drawable.cj_pay_flick_icon)
        } catch (e: Exception) {
        }

        bitmap?.let { bitmap ->
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint?.shader = shader
            // Each channel keeps the lighter of the bitmap and what is already drawn under it.
            paint?.xfermode =
                PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
            bounds?.set(0F, 0F, w.toFloat(), h.toFloat())

            // Posting defers the start to a later main-thread pass; a zero width never starts it.
            if (w > 0) {
                this@FlashLightingView.post(object : Runnable {
                    override fun run() {
                        startFlashAnimation()
                    }
                })
            }
        }
    }
}
