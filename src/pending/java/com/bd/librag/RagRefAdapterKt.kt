package com.bd.librag

import androidx.recyclerview.widget.DiffUtil
import unnamed.RagRefItem

/**
 * Full equality is used for identity, so an edited item animates as remove plus insert.
 */
val ragRefDiffUtil = object : DiffUtil.ItemCallback<RagRefItem>() {
    override fun areItemsTheSame(oldItem: RagRefItem, newItem: RagRefItem): Boolean =
        oldItem == newItem

    // Only reached for equal items, so always true.
    override fun areContentsTheSame(oldItem: RagRefItem, newItem: RagRefItem): Boolean =
        oldItem == newItem

}
