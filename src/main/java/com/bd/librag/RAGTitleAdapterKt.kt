/*
 * A diff callback for KnbInfo that uses equals for both the identity check and the contents check,
 * so any changed field counts as a different item.
 */
package com.bd.librag

import androidx.recyclerview.widget.DiffUtil

private val knbDiffUtil = object : DiffUtil.ItemCallback<KnbInfo>() {
    override fun areItemsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean =
        oldItem == newItem
}
