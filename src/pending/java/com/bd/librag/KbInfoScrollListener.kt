/*
 * Shows or hides the fragment's pinned knowledge-base info bar on each scroll. While item 0 is the
 * first visible item, the bar shows only once that item's icon lies wholly above the list. Once
 * the list has scrolled further, the bar is shown.
 */
package com.bd.librag

import android.graphics.Rect
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.computeHitRect

class KbInfoScrollListener(
    private val manager: LinearLayoutManager,
    private val fragment: KnowledgeFragment,
) : RecyclerView.OnScrollListener() {

    private val visibleRect = Rect()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val position = manager.findFirstVisibleItemPosition()
        if (position == 0) {
            val targetView = fragment.binding.recyclerView
            val kbInfoHolder = targetView
                .getChildViewHolder(targetView.getChildAt(0)) as? KnbInfoViewHolder?
            // Show the header info only once the icon has scrolled out above the list
            var showKbInfo = false
            kbInfoHolder?.detailBinding()?.icon?.let { icon ->
                icon.computeHitRect(targetView, visibleRect)
                // A bottom of -5 shows the bar. An empty rect or a bottom of 0 keeps it hidden,
                // and so does a missing holder or icon.
                showKbInfo = !visibleRect.isEmpty && visibleRect.bottom < 0
            }
            fragment.binding.kbInfoBinding.kbInfo.isVisible = showKbInfo
        } else {
            fragment.binding.kbInfoBinding.kbInfo.isGone = false
        }
    }
}
