/*
 * Shows or hides the fragment's info bar on each scroll, depending on how far the list's top item
 * has moved.
 */
package com.bd.librag

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.computeHitRect

class ScrollListener(
    private val manager: LinearLayoutManager,
    private val fragment: KnowledgeFragment
) : RecyclerView.OnScrollListener() {

    /**
     * Reused across scroll callbacks so no Rect is allocated per event.
     */
    private val visibleRect = Rect()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only when position 0 is the first visible item can its avatar decide; any later position
        // means the header is gone, so the bar is shown.
        if (manager.findFirstVisibleItemPosition() == 0) {
            val binding = fragment.binding
            val holder = binding.recyclerView.findContainingViewHolder(binding.recyclerView.getChildAt(0))
            // The info bar is shown once the avatar has scrolled above the top of the list
            val isAvatarVisible = when (holder) {
                is KnbDetailViewHolder -> holder.binding?.avatar?.run {
                    this.computeHitRect(binding.recyclerView, visibleRect)
                    // An empty rect yields false, keeping the bar hidden.
                    !visibleRect.isEmpty && visibleRect.bottom < 0
                } ?: false

                else -> false
            }
            binding.kbInfoBinding.kbInfo.visibility = if (isAvatarVisible) View.VISIBLE else View.GONE
        } else {
            fragment.binding.kbInfoBinding.kbInfo.visibility = View.VISIBLE
        }
    }

}
