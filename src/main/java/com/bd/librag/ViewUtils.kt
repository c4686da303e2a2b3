package com.bd.librag

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /**
     * Marks [view] and every view inside it with [chosen] (View.isActivated), the state a grid
     * cell shows for a knowledge base that is already a shortcut. Clicks are not affected.
     */
    fun setEnabledRecursive(view: View, chosen: Boolean) {
        view.isActivated = chosen
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setEnabledRecursive(view.getChildAt(i), chosen)
        }
    }
}
