/*
 * Adjusts the list position of the item holding an attachment: text items scroll to a keyword
 * offset, and image items sit near the bottom.
 */
package com.mitara.notes.v2.detail

import android.view.View
import com.mitara.notes.base.R
import com.mitara.notes.detail.DetailNoteTextLayout
import com.mitara.notes.widget.notespic.DetailNoteImageLayout
import unnamed.AttachmentInfo

class ScrollOffsetRunnable(
    private val view: View,
    private val fragment: DetailFragment,
    private val attachment: AttachmentInfo?,
    private val searchText: String,
    private val position: Int,
    private val headerViewsCount: Int
) : Runnable {
    override fun run() {
        val listView = fragment.mNotesMixedView
        // If no child is a text or image layout, neither branch runs and the list is left as it
        // is.
        val itemView = listView.findChildByAttInfo(attachment)
        if (itemView is DetailNoteTextLayout) {
            val richEdit = itemView.getRichEditTextView()
            val topOffset = fragment.keywordTopStatic(richEdit, searchText)
            // A keyword offset of 120 puts the item's top 120 px above the list's top edge.
            listView.setSelectionFromTop(position, -topOffset)
        } else if (itemView is DetailNoteImageLayout) {
            // Align the image near the bottom of the list, leaving a fixed margin.
            val offset = listView.height - itemView.getHeight()
            val bottomPadding = fragment.resources.getDimensionPixelSize(R.dimen.commonres_dp_60)
            // A 1000 px list, a 300 px image and 150 px padding put the image's top at 550 px.
            listView.setSelectionFromTop(position + headerViewsCount, offset - bottomPadding)
        }
    }
}
