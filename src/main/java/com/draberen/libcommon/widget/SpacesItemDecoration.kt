/*
 * Spaces RecyclerView items apart. In horizontal orientation, every item except adapter position 0
 * gets space on its left. In any other orientation, every item except position 0 gets space on its
 * bottom.
 */
package com.draberen.libcommon.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView item间距.
 */
class SpacesItemDecoration(private val space: Int, private val orientation: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (orientation == RecyclerView.HORIZONTAL) {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = space
            }
        } else {
            if (parent.getChildAdapterPosition(view) != 0) {
                // Because the space goes below, item 0 has none under it, while the last item
                // does.
                outRect.bottom = space
            }
        }
    }
}
