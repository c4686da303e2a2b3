package com.bd.librag.widget

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.DocAdapter

/** Closes the document rows whose delete action is open as soon as the page scrolls. */
class CloseOpenedItemBehavior(
    private val recyclerView: RecyclerView,
    private val docAdapter: DocAdapter,
) : CoordinatorLayout.Behavior<View>() {

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int
    ): Boolean {
        if (axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0) docAdapter.closeOpenedItems(recyclerView)
        return false
    }
}
