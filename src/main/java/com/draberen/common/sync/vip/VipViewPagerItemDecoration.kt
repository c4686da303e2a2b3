/*
 * Insets RecyclerView items so the first and last can sit centred. Position 0 gets a left inset of
 * (containerWidth - childWidth) / 2, the last position gets spacing on its left and that same
 * inset on its right, and all others get spacing on their left.
 */
package com.draberen.common.sync.vip

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VipViewPagerItemDecoration : RecyclerView.ItemDecoration() {
    private var containerWidth = 0
    private var childWidth = 0
    private var spacing = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemCount: Int = parent.adapter?.itemCount ?: 0
        val childPosition: Int = parent.getChildAdapterPosition(view)
        // The when takes the first matching branch, so with a single item position 0 gets only the
        // left inset. Example: container 1080 and child 900 give 90.
        when (childPosition) {
            0 -> {
                outRect.left = (containerWidth - childWidth) / 2
            }
            itemCount - 1 -> {
                outRect.left = spacing
                outRect.right = (containerWidth - childWidth) / 2
            }
            else -> {
                outRect.left = spacing
            }
        }
    }
}
