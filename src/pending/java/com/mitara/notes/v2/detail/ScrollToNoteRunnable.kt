package com.mitara.notes.v2.detail

import android.view.View
import androidx.core.view.OneShotPreDrawListener

/**
 * Selects the list position found for [noteId] and finishes the scroll
 * in [ScrollPreDrawListener] before the next draw.
 */
class ScrollToNoteRunnable(
    private val anchorView: View,
    private val fragment: DetailFragment,
    private val noteId: String,
) : Runnable {
    override fun run() {
        val resolved = fragment.forwardFindAttInfo(noteId)
        // A null lookup becomes -1, so a missing note and a negative position both stop here.
        val pos = resolved?.first ?: -1
        if (pos < 0) return
        val info = resolved?.second
        val listView = fragment.mNotesMixedView
        listView.setSelection(pos)
        val headerViews = listView.headerViewsCount
        // Added after setSelection and run once before the next draw. The header count is read now
        // and passed in.
        OneShotPreDrawListener.add(
            listView,
            ScrollPreDrawListener(listView, fragment, info, noteId, pos, headerViews)
        )
    }
}
