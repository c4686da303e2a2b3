/*
 * Clips everything this RelativeLayout draws to a rounded rectangle whose rounded corners are
 * chosen by a mode string; both the mode and the radius are read from the radius and roundMode XML
 * attributes at construction. draw saves the canvas, rebuilds the cached path only when width,
 * height or radius have changed since the last draw, clips to that path, draws and then restores.
 * With mode none, no clip is applied.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.android.ttcjpaysdk.base.ui.R
import unnamed.DensityUtils

class CJPayRoundRelativeLayout : RelativeLayout {
    /**
     * The mode string is what the roundMode attribute must equal for a case to be picked; desc is
     * only a label.
     */
    enum class RoundMode constructor(val mode: String, val desc: String) {
        MODE_NONE("none", "无圆角"),
        MODE_ALL("all", "四个圆角"),
        MODE_LEFT("left", "左边两个圆角"),
        MODE_TOP("top", "上面两个圆角"),
        MODE_RIGHT("right", "右边两个圆角"),
        MODE_BOTTOM("bottom", "下面两个圆角");
    }

    constructor(context: Context?) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    /**
     * The radius is in pixels, and the mode defaults to all; these values apply when the
     * attributes are absent.
     */
    private var radius = 0
    private var roundMode = RoundMode.MODE_ALL.mode
    /**
     * Size and radius last used to build roundPath; roundMode is not part of this key because it
     * is only set during construction.
     */
    private var lastWidth = 0
    private var lastHeight = 0
    private var lastRadius = 0
    private var roundPath: Path? = null
    private fun updateRoundPath() {
        // 尺寸与圆角均未变化时无需重建路径
        if (width == lastWidth && height == lastHeight && lastRadius == radius) {
            return
        }
        lastWidth = width
        lastHeight = height
        lastRadius = radius
        roundPath?.reset()
        val rectF = RectF(0f, 0f, lastWidth.toFloat(), lastHeight.toFloat())
        val roundDirection = Path.Direction.CW
        val radiusF = radius.toFloat()
        // A mode string that matches no case leaves the freshly reset path empty, so the clip
        // hides all drawing.
        when (roundMode) {
            RoundMode.MODE_ALL.mode -> {
                roundPath?.addRoundRect(
                    rectF, radiusF, radiusF,
                    roundDirection
                )
            }

            RoundMode.MODE_LEFT.mode -> {
                // Radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
                // with a radius of 16 this array rounds only the two left corners.
                roundPath?.addRoundRect(
                    rectF,
                    floatArrayOf(radiusF, radiusF, 0f, 0f, 0f, 0f, radiusF, radiusF),
                    roundDirection
                )
            }

            RoundMode.MODE_TOP.mode -> {
                roundPath?.addRoundRect(
                    rectF,
                    floatArrayOf(radiusF, radiusF, radiusF, radiusF, 0f, 0f, 0f, 0f),
                    roundDirection
                )
            }

            RoundMode.MODE_RIGHT.mode -> {
                roundPath?.addRoundRect(
                    rectF,
                    floatArrayOf(0f, 0f, radiusF, radiusF, radiusF, radiusF, 0f, 0f),
                    roundDirection
                )
            }

            RoundMode.MODE_BOTTOM.mode -> {
                roundPath?.addRoundRect(
                    rectF,
                    floatArrayOf(0f, 0f, 0f, 0f, radiusF, radiusF, radiusF, radiusF),
                    roundDirection
                )
            }
        }
    }

    private fun initAttributes(context: Context?, attrs: AttributeSet?) {
        var typedArray: TypedArray? = null
        roundPath = Path()
        roundPath?.fillType = Path.FillType.EVEN_ODD
        if (context != null) {
            typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CJPayRoundRelativeLayout
            )
        }
        // A null context leaves no typed array, so the loop does not run and the defaults stay.
        val count = typedArray?.indexCount ?: 0
        for (index in 0 until count) {
            val attr = typedArray?.getIndex(index)
            if (attr == R.styleable.CJPayRoundRelativeLayout_radius) {
                // getDimension returns pixels and toInt truncates, so 10.5 px becomes a radius of
                // 10.
                setCornerRadius(
                    (typedArray?.getDimension(
                        attr,
                        DensityUtils.dp2px(0f, context)
                    ) ?: 0f).toInt()
                )
            } else if (attr == R.styleable.CJPayRoundRelativeLayout_roundMode) {
                setRoundMode(typedArray?.getString(attr))
            }
        }
    }

    private fun setCornerRadius(cornerRadius: Int) {
        // Negative values are ignored and the previous radius is kept.
        if (cornerRadius >= 0) this.radius = cornerRadius
    }

    private fun setRoundMode(roundMode: String?) {
        roundMode?.let {
            // Null and empty strings keep the current mode; any other string is stored without
            // being checked against the enum.
            val mode = if (roundMode.isNotEmpty()) roundMode else null
            if (mode != null) this.roundMode = mode
        }
    }

    /**
     * Overriding draw rather than dispatchDraw clips the background and foreground as well as the
     * children.
     */
    override fun draw(canvas: Canvas) {
        if (roundMode != RoundMode.MODE_NONE.mode) {
            // Restoring to this save count afterwards removes the clip, so it does not carry into
            // later drawing on the shared canvas.
            val currentTag = canvas.save()
            updateRoundPath()
            roundPath?.let {
                canvas.clipPath(it)
            }
            super.draw(canvas)
            canvas.restoreToCount(currentTag)
        } else {
            super.draw(canvas)
        }
    }
}
