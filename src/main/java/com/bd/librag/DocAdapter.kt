package com.bd.librag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.DocInfoItemBinding
import unnamed.DocInfo
import unnamed.DocViewHolder

/** The documents of the knowledge page, newest first. */
class DocAdapter(
    private val onDelete: (DocViewHolder, DocInfo) -> Unit,
    private val onRetry: (DocInfo) -> Unit,
) : ListAdapter<DocInfo, DocViewHolder>(DocInfoDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocViewHolder =
        DocViewHolder(DocInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DocViewHolder, position: Int) {
        holder.bind(getItem(position), onDelete, onRetry)
    }

    /** A row just added: it starts with its delete action closed. */
    fun onDocInserted(holder: RecyclerView.ViewHolder) {
        (holder as? DocViewHolder)?.closeMenu()
    }

    /** Closes every row of the list whose delete action is open. */
    fun closeOpenedItems(recyclerView: RecyclerView) {
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as? DocViewHolder ?: continue
            if (holder.isMenuOpened()) holder.closeMenu()
        }
    }
}
