/*
 * Tells DiffUtil that two DocumentInfo entries are one item when their ids match, and unchanged
 * only when fully equal.
 */
package com.bd.librag

import androidx.recyclerview.widget.DiffUtil
import unnamed.DocumentInfo

class DocumentDiffUtil : DiffUtil.ItemCallback<DocumentInfo>() {
    override fun areItemsTheSame(oldItem: DocumentInfo, newItem: DocumentInfo) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DocumentInfo, newItem: DocumentInfo) =
        oldItem == newItem
}
