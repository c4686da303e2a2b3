/*
 * Compares KnbInfo items for RecyclerView diffing by equals, so unequal items count as removed and
 * inserted rather than changed.
 */
package com.bd.librag

import androidx.recyclerview.widget.DiffUtil

class KnbDiffUtil internal constructor(): DiffUtil.ItemCallback<KnbInfo>() {

    override fun areItemsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
        return oldItem == newItem
    }

}
