/*
 * Runs a follow-up chosen by a fixed index once an AiDialogs operation finishes.
 */
package com.mitara.notes.v2.detail

import android.view.View
import com.mitara.notes.v2.detail.ai.AiDialogs

class MenuActionListener internal constructor(
    private val index: Int,
    private val fragment: DetailFragment,
    private val view: View
) : AiDialogs.OnOperationFinishListener {
    override fun onOperationFinish() {
        // Index 0 opens the folder picker and 2 the format menu; any other index does nothing.
        when (index) {
            0 -> fragment.showFolderPicker(view)
            2 -> fragment.showFormatMenu(view)
            else -> {}
        }
    }
}
