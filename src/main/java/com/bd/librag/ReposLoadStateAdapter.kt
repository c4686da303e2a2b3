/*
 * A paging footer that renders load states with a given style and passes retry to each holder.
 */
package com.bd.librag

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

class ReposLoadStateAdapter(private val style: Int = 0,
                            private val retry: () -> Unit) :
    LoadStateAdapter<LoadStateViewHolder>() {
    override fun onBindViewHolder(
        holder: LoadStateViewHolder,
        loadState: LoadState
    ) {
        holder.showLoadState(loadState, style)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LoadStateViewHolder {
        return LoadStateViewHolder.create(parent, retry)
    }

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // The base check shows Loading and Error. This also shows NotLoading once the end of
        // pagination is reached, so an end-of-list row appears.
        return super.displayLoadStateAsItem(loadState) || (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }
}
