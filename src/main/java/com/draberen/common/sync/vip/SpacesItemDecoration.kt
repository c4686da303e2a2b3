/*
 * Adds a fixed gap between adjacent RecyclerView items. Every item except adapter position 0 gets
 * space on its left when horizontal, which is the default. With any other orientation value it
 * gets space on its top instead. Nothing is added before the first item.
 */
package com.draberen.common.sync.vip

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(
    private val space: Int,
    private val orientation: Int = RecyclerView.HORIZONTAL
) :
    RecyclerView.ItemDecoration() {


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (orientation == RecyclerView.HORIZONTAL) {
            // A view with no adapter position (NO_POSITION, -1) is not 0, so it also gets the gap.
            if (parent.getChildAdapterPosition(view) != 0) {
                // 不是第一个，设置左边宽度
                outRect.left = space
            }
        } else {
            if (parent.getChildAdapterPosition(view) != 0) {
                // 不是第一个，设置顶部宽度
                outRect.top = space
            }
        }
    }
}
