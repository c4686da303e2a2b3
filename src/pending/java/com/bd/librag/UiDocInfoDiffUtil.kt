/*
 * Tells RecyclerView diffing that two DocItems are the same row when their docInfo ids match, and
 * unchanged when they are equal.
 */
package com.bd.librag

import androidx.recyclerview.widget.DiffUtil

class UiDocInfoDiffUtil : DiffUtil.ItemCallback<DocItem>() {

    override fun areItemsTheSame(oldItem: DocItem, newItem: DocItem): Boolean {
        return oldItem.docInfo.id == newItem.docInfo.id
    }

    override fun areContentsTheSame(oldItem: DocItem, newItem: DocItem): Boolean {
        return oldItem == newItem
    }
}
