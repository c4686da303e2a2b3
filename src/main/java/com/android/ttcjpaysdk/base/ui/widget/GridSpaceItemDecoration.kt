/*
 * Lays out RecyclerView grid items with horizontal spacing shared out by column, plus a top gap
 * for every row after the first.
 */
package com.android.ttcjpaysdk.base.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration : RecyclerView.ItemDecoration() {

    private var spanCount = 0
    private var spacing = 0
    private var topSpacing = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount

        //均匀分配左右间距
        outRect.left = column * spacing / spanCount
        // E.g. spanCount 3, spacing 30: column 0 gets right 20 and column 1 gets left 10, so each
        // inner gap is 30.
        outRect.right = spacing - (column + 1) * spacing / spanCount

        if (position >= spanCount) {
            outRect.top = topSpacing
        }
    }
}
