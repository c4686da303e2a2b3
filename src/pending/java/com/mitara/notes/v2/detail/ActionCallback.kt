package com.mitara.notes.v2.detail

import android.view.View
import com.mitara.notes.v2.detail.ai.AiDialogs

/**
 * Runs the fragment action chosen by [selector] on [anchor] once the
 * operation finishes; other selector values do nothing.
 */
class ActionCallback internal constructor(
    private val selector: Int,
    private val fragment: DetailFragment,
    private val anchor: View,
) : AiDialogs.OnOperationFinishListener {

    override fun onFinish() {
        // Selectors other than 0 and 2, including 1, fall through and do nothing.
        when (selector) {
            FINISH_SHOW_FOLDER -> fragment.showFolderPopup(anchor)
            FINISH_SHOW_FORMAT_MENU -> fragment.showFormatMenu(anchor)
        }
    }

    /**
     * Only these two values are handled by onFinish; no constant exists for 1.
     */
    companion object {
        const val FINISH_SHOW_FOLDER = 0

        const val FINISH_SHOW_FORMAT_MENU = 2
    }
}
