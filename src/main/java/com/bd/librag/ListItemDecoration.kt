/*
 * Gives every row of a RecyclerView the same left and right inset, and picks its top and bottom
 * insets from the row's adapter position.
 */
package com.bd.librag

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项间距Decoration，为每一项设置上下左右边距
 */
class ListItemDecoration(
    private val topMargin: Int,
    private val bottomMargin: Int,
    private val leftMargin: Int,
    private val rightMargin: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPos = parent.getChildAdapterPosition(view)
        // With no adapter attached, last is -1; with five items it is 4.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        when {
            // The branches are tested in order, so in a one-item list position 0 also equals last
            // but takes this first branch and never gets bottomMargin.
            itemPos == 0 -> {
                // 第一项，下边距与上边距相同
                outRect.bottom = topMargin
                outRect.top = topMargin
                outRect.left = leftMargin
                outRect.right = rightMargin
            }

            itemPos == last -> {
                // 最后一项
                outRect.top = topMargin
                outRect.bottom = bottomMargin
                outRect.left = leftMargin
                outRect.right = rightMargin
            }

            else -> {
                // 中间项，设置上边距和下边距
                outRect.top = topMargin
                outRect.bottom = bottomMargin
                outRect.left = leftMargin
                outRect.right = rightMargin
            }
        }
    }
}
