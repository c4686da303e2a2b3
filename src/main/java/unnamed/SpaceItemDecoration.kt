package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] pixels between neighbouring items along [orientation] (RecyclerView.VERTICAL or
 * HORIZONTAL); the first item gets none before it.
 */
class SpaceItemDecoration(private val space: Int, private val orientation: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) <= 0) return
        if (orientation == RecyclerView.VERTICAL) outRect.top = space else outRect.left = space
    }
}
