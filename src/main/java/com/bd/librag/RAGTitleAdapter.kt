/*
 * Shows a knowledge-base title header as the one item of a paging load-state adapter. setKnbInfo
 * only stores the info. It is applied when RecyclerView next binds the holder, and nothing here
 * notifies the adapter.
 */
package com.bd.librag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.bd.librag.databinding.ItemRagRecordTitleBinding

class RAGTitleAdapter() : LoadStateAdapter<RAGTitleViewHolder>() {
    // Once bound, the title item stays visible regardless of the load state
    private var loaded = false
    private var knbInfo: KnbInfo? = null
    fun setKnbInfo(knb: KnbInfo) {
        knbInfo = knb
    }

    override fun onBindViewHolder(
        holder: RAGTitleViewHolder,
        loadState: LoadState
    ) {
        // If no info has been set, the holder is left unbound, yet loaded still becomes true.
        knbInfo?.let {
            holder.bind(it)
        }
        loaded = true
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): RAGTitleViewHolder {

        return RAGTitleViewHolder(
            ItemRagRecordTitleBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_rag_record_title, parent, false)
            )
        )
    }

    /**
     * This reads as (NotLoading && endOfPaginationReached) || loaded. Before any bind, a Loading
     * state or an unfinished NotLoading state hides the header. After one bind, every state shows
     * it.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return loadState is LoadState.NotLoading && loadState.endOfPaginationReached || loaded

    }

}
