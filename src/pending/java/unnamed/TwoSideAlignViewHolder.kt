/*
 * Holds a TwoSideAlignView as the RecyclerView item view and exposes it with its concrete type for
 * binding.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

import com.mitara.notes.widget.TwoSideAlignView

class TwoSideAlignViewHolder : RecyclerView.ViewHolder {
    val twoSideAlignView: TwoSideAlignView

    constructor(twoSideAlignView: TwoSideAlignView) : super(twoSideAlignView) {
        this.twoSideAlignView = twoSideAlignView
    }
}
