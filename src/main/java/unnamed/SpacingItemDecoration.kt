/*
 * Adds horizontal gaps between RecyclerView items: each edge item gets the start or end margin on
 * its outer side, and every side facing a neighbour gets itemMargin, so neighbours end up 2 ×
 * itemMargin apart.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val startMargin: Int = 0,
    private val endMargin: Int = 0,
    private val itemMargin: Int
): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0

        // Branches are tried in order, so with a single item position 0 wins and endMargin is
        // never applied; top and bottom offsets stay as the superclass set them.
        when (position) {
            0 -> { // First Item
                outRect.left = startMargin
                outRect.right = itemMargin
            }
            itemCount - 1 -> { // Last Item
                outRect.left = itemMargin
                outRect.right = endMargin
            }
            else -> {
                outRect.left = itemMargin
                outRect.right = itemMargin
            }
        }
    }
}
