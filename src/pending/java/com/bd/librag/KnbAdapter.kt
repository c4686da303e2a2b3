/*
 * Shows a list of KnbInfoHeader as KnbDetailViewHolder rows and diffs each submitted list with
 * ItemDiffCallback; every holder shares one KnbActionCallback.
 */
package com.bd.librag

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import unnamed.ItemDiffCallback
import unnamed.KnbActionCallback

class KnbAdapter(
    private val itemCallback: KnbActionCallback,
) : ListAdapter<KnbInfoHeader, KnbDetailViewHolder>(ItemDiffCallback()) {
    override fun onBindViewHolder(holder: KnbDetailViewHolder, position: Int) {
        holder.bind2(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnbDetailViewHolder {
        // viewType is ignored, so every row uses the same layout.
        return KnbDetailViewHolder.Factory.create(parent, itemCallback)
    }
}
