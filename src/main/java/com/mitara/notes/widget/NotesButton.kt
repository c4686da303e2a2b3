/*
 * A ConstraintLayout button that holds one NotesButtonImage centred on all four sides, so the
 * button can stretch sideways while the icon keeps the srcWidth by srcHeight size read from the
 * NotesButton attributes.
 */
package com.mitara.notes.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.mitara.notes.base.R

/**
 * 新UI中的按钮
 * 主要亮点在于可以左右改变大小的同时图标保持尺寸不变
 */
class NotesButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    val imageView: ImageView

    /**
     * Same view as imageView.
     */
    val buttonImageView: ImageView
        get() = imageView

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.NotesButton)
        val src = array.getResourceId(R.styleable.NotesButton_src, 0)
        // A missing size gives 0, which ConstraintLayout treats as match-constraint, so the icon
        // would then fill the button.
        val srcWidth = array.getDimension(R.styleable.NotesButton_srcWidth, 0f).toInt()
        val srcHeight = array.getDimension(R.styleable.NotesButton_srcHeight, 0f).toInt()
        // Attributes are read before recycle, since the typed array cannot be used after it.
        array.recycle()

        imageView = NotesButtonImage(context).apply {
            this.layoutParams = LayoutParams(srcWidth, srcHeight).apply {
                this.startToStart = LayoutParams.PARENT_ID
                this.endToEnd = LayoutParams.PARENT_ID
                this.topToTop = LayoutParams.PARENT_ID
                this.bottomToBottom = LayoutParams.PARENT_ID
            }
            setImageResource(src)
            // The image takes the button's pressed state, which lets its pressed drawable show.
            isDuplicateParentStateEnabled = true
        }
        addView(imageView)
    }

    public fun setImageResource(@DrawableRes src: Int) {
        imageView.setImageResource(src)
    }
}
