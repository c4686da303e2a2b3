/*
 * Draws one nine-patch background behind all items of a RecyclerView as a single continuous card.
 * The item offsets leave room for the drawable's own padding above the first item and below the
 * last. onDraw then stretches the drawable from the first item's decorated top to the last item's
 * decorated bottom, extending past the screen edges when those items are scrolled out of view.
 */
package com.mitara.notes.v2.share

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.view.View

import androidx.core.graphics.withTranslation
import androidx.recyclerview.widget.RecyclerView

class NinePatchItemDecoration(
    private val drawable: NinePatchDrawable,
    private val hPadding: Int
) : RecyclerView.ItemDecoration() {

    private val tag = "NinePatchItemDecoration"

    /**
     * Read once from the nine-patch; its top and bottom values become the offsets of the first and
     * last items.
     */
    private val padding: Rect = Rect().apply { drawable.getPadding(this) }

    private val tempRect = Rect()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)
        if (parent.adapter == null) {
            return
        }

        outRect.let {
            it.left = hPadding
            it.right = hPadding

            it.top = 0
            it.bottom = 0
            // A single-item list matches both checks, so it gets both the top and bottom padding.
            if (itemPosition == 0) {
                it.top = padding.top
            }
            if (itemPosition == parent.adapter!!.itemCount - 1) {
                it.bottom = padding.bottom
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        if (parent.adapter == null) {
            return
        }

        val childCount = parent.childCount
        // Stay null unless the first or last adapter item is among the attached children;
        // decorated bounds include the offsets, so top already covers the padding area.
        var top: Int? = null
        var bottom: Int? = null
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            parent.getDecoratedBoundsWithMargins(child, tempRect)
            if (position == 0) {
                top = tempRect.top
            }
            if (position == parent.adapter!!.itemCount - 1) {
                bottom = tempRect.bottom
            }
        }
        // First item not visible: start the background above the view by the top padding
        if (top == null) {
            top = -padding.top
        }
        // With the last item off screen the card runs past the bottom edge, e.g. top -20, parent
        // height 1000 and bottom padding 30 give 1050, ending at 1030; with both ends visible, top
        // 50 and bottom 800 give 750.
        val height = if (bottom == null) {
            parent.height - top + padding.bottom
        } else {
            bottom - top
        }

        // Bounds start at 0 and the canvas is shifted by top, so the drawable covers top to top +
        // height; drawing in onDraw puts it beneath the children.
        c.withTranslation(y = top.toFloat()) {
            drawable.setBounds(0, 0, parent.width, height)
            drawable.draw(c)
        }
    }
}
