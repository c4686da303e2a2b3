/*
 * Holds a document row view. The row's swipe layout has its drag locked once, when the holder is
 * created.
 */
package com.bd.librag

import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.DocInfoItemBinding
import unnamed.DocumentInfo

class DocumentViewHolder(private val binding: DocInfoItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val layout = binding.swipeLayout.apply {
        setLockDrag(true)
    }

    fun bindDocument(document: DocumentInfo) {

    }

}
