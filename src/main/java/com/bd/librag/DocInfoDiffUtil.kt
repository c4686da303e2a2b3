/*
 * Tells RecyclerView's DiffUtil that two DocInfo entries are one item when docId matches, and
 * unchanged only when fully equal.
 */
package com.bd.librag

import androidx.recyclerview.widget.DiffUtil
import unnamed.DocInfo

class DocInfoDiffUtil : DiffUtil.ItemCallback<DocInfo>() {
    override fun areItemsTheSame(oldItem: DocInfo, newItem: DocInfo): Boolean {
        return oldItem.docId == newItem.docId
    }

    override fun areContentsTheSame(oldItem: DocInfo, newItem: DocInfo): Boolean {
        return oldItem == newItem
    }
}
