/*
 * Displays DocumentInfo entries in a ListAdapter. DocumentDiffUtil compares the submitted lists,
 * onCreateViewHolder inflates doc_info_item for each new row, and onBindViewHolder passes the item
 * at that position to DocumentViewHolder.bindDocument.
 */
package com.bd.librag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bd.librag.databinding.DocInfoItemBinding
import unnamed.DocumentInfo

class LocalDocAdapter : ListAdapter<DocumentInfo, DocumentViewHolder>(DocumentDiffUtil()) {

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindDocument(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        return DocumentViewHolder(
            DocInfoItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.doc_info_item, parent, false)
            )
        )
    }
}
