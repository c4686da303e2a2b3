/*
 * Lays out children as a ConstraintLayout and clips their drawing to a rounded rectangle. The
 * radius is read from the cornerRadius attribute at construction. onSizeChanged rebuilds the clip
 * path for the new size, and dispatchDraw applies it around the children's drawing.
 */
package com.draberen.common.sync.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.draberen.common.sync.R

/**
 * 圆角边框布局
 */
class RoundedRectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Stays null while cornerRadius is 0, and then children draw unclipped.
     */
    private var roundedPath: Path? = null
    private var cornerRadius = 0f
    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.RoundedRectLayout,
                0, 0
            )
            cornerRadius =
                a.getDimensionPixelSize(R.styleable.RoundedRectLayout_cornerRadius, 0).toFloat()
            a.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        val path = roundedPath
        if (path != null) {
            canvas.clipPath(path)
        }
        super.dispatchDraw(canvas)
        // Restoring the saved count removes the clip, so drawing after the children is not cut to
        // the rounded shape.
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (cornerRadius > 0) {
            roundedPath = Path().apply {
                val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
                addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
            }
        }

    }


    /**
     * This runs after the property initializers above, so the radius read here is not overwritten
     * by cornerRadius = 0f.
     */
    init {
        init(attrs)
    }
}
