/*
 * Gives each RecyclerView item its spacing by filling the offset rectangle from four fixed
 * margins, chosen by the item's adapter position.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(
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
        val position = parent.getChildAdapterPosition(view)
        // Without an adapter the count is 0. Then itemCount - 1 is -1, which equals
        // RecyclerView.NO_POSITION, so a view with no position takes the last-item branch.
        val itemCount = parent.adapter?.itemCount ?: 0

        // Branches are checked in order. With a single item (itemCount 1), position 0 takes the
        // first branch, and the last-item branch never applies.
        when (position) {
            0 -> {
                // Top margin for first item
                outRect.top = topMargin
                outRect.bottom = topMargin
                outRect.left = leftMargin
                outRect.right = rightMargin
            }

            itemCount - 1 -> {
                // Bottom margin for last item
                outRect.top = topMargin
                outRect.bottom = bottomMargin
                outRect.left = leftMargin
                outRect.right = rightMargin
            }

            else -> {
                // Margins for other items
                outRect.top = topMargin
                outRect.bottom = bottomMargin
                outRect.left = leftMargin
                outRect.right = rightMargin
            }
        }
    }
}
