/*
 * Shows a fixed list of already-built views as pages, one per adapter position, by putting each
 * view into a full-size FrameLayout container. The adapter never inflates page content; it moves
 * the same view objects between containers as RecyclerView binds them.
 */
package com.mitara.notes.v2.detail.ai.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

class ViewPagerAdapter(private val views: List<View>) : RecyclerView.Adapter<ViewPagerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return ViewHolder(view)
    }

    /**
     * A View can have only one parent, so the page view is first detached from whichever container
     * held it before, after the reused container is emptied, and only then added.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as ViewGroup).removeAllViews()
        (views[position].parent as? ViewGroup)?.removeView(views[position])
        (holder.itemView as ViewGroup).addView(views[position])
    }

    override fun getItemCount(): Int = views.size

    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view)
}
