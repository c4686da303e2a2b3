/*
 * Supplies exactly one row: a blank View, one pixel high, that spans the parent's width. Binding
 * has nothing to fill in.
 */
package com.bd.librag

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class OnePixelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
            )
        }
        return OnePixelViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * A plain holder with no fields that only wraps the blank view.
     */
    class OnePixelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
