/*
 * Scrolls the notes list to the first search match, then defers exact positioning until just
 * before the next draw.
 */
package com.mitara.notes.v2.detail

import android.view.View
import androidx.core.view.OneShotPreDrawListener

class ScrollToAttachmentRunnable(
    private val view: View,
    private val fragment: DetailFragment,
    private val searchText: String
) : Runnable {
    override fun run() {
        val match = fragment.findSearchMatchStatic(searchText)
        val pos = match?.first?.toInt() ?: -1
        // A missing match becomes -1, so nothing scrolls.
        if (pos < 0) return
        val target = match?.second
        val listView = fragment.mNotesMixedView
        listView.setSelection(pos)
        // Captured after the coarse scroll and passed on for the image offset.
        val headerCount = listView.headerViewsCount
        // Fine-tune the offset once the new selection has been laid out.
        OneShotPreDrawListener.add(listView, ScrollOffsetRunnable(listView, fragment, target, searchText, pos, headerCount))
    }
}
