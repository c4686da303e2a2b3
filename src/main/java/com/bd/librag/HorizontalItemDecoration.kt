/*
 * Sets horizontal spacing around each item in a RecyclerView: the first item gets startMargin on
 * its left, the last gets endMargin on its right, and every other side gets itemMargin.
 */
package com.bd.librag

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalItemDecoration(
    private val startMargin: Int = 0,
    private val endMargin: Int = 0,
    private val itemMargin: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // With a single item, position 0 matches here first, so that item gets startMargin and
        // itemMargin, never endMargin.
        if (position == 0) {
            // 第一个位
            outRect.left = startMargin
            outRect.right = itemMargin
        } else if (position == itemCount - 1) {
            // 最后一个位置
            outRect.left = itemMargin
            outRect.right = endMargin
        } else {
            // 中间的位置
            outRect.right = itemMargin
            // Both neighbours add itemMargin, so adjacent items are 2 × itemMargin apart, e.g. 8
            // gives a 16 pixel gap.
            outRect.left = itemMargin
        }
    }

}
