/*
 * Pages UiModel items into a RecyclerView. Each item's layout resource id serves as its view type,
 * so onCreateViewHolder can pick the record holder or the version-description holder from the type
 * alone. One selection state is kept in the adapter and passed into every record bind, and
 * replacing it rebinds all loaded rows.
 */
package com.bd.librag

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import unnamed.RecordCallback
import unnamed.RecordSelectState

class RagRecordAdapter(
    diffCallback: DiffUtil.ItemCallback<UiModel>,
    private val callback: RecordCallback,
) :
    PagingDataAdapter<UiModel, RecyclerView.ViewHolder>(
        diffCallback
    ) {

    private var selectState: RecordSelectState? = null

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is UiModel.RagRecordItem -> R.layout.item_rag_record
            is UiModel.VersionDescItem -> R.layout.item_version_desc
            // A null item, which paging returns for a placeholder not yet loaded, has no layout
            // and is rejected.
            null -> throw UnsupportedOperationException("Unknown view")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val uiModel = getItem(position)) {
            is UiModel.RagRecordItem -> {
                (holder as RecordViewHolder).bind3(position, uiModel, selectState)
            }

            is UiModel.VersionDescItem -> {
                (holder as VersionDescViewHolder).bindDescription(uiModel.description)
            }

            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the record layout gets a description holder.
        return if (viewType == R.layout.item_rag_record) RecordViewHolder.create(
            parent,
            callback
        ) else VersionDescViewHolder.create(
            parent
        )
    }

    fun setSelectState(selectSate: RecordSelectState) {
        this.selectState = selectSate
        // Rebinds every current position so that each record redraws with the new selection state.
        notifyItemRangeChanged(0, itemCount)
    }
}
