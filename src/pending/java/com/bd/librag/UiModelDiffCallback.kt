/*
 * DiffUtil item callback for UiModel lists: identity is decided by kind plus key, and unchanged
 * content by equality.
 */
package com.bd.librag

import androidx.recyclerview.widget.DiffUtil

class UiModelDiffCallback : DiffUtil.ItemCallback<UiModel>() {

    override fun areItemsTheSame(oldItem: UiModel, newItem: UiModel): Boolean {
        // Two record items match when their knbId values are equal, two version items when their
        // descriptions are equal; mixed kinds or any other kind never match.
        return oldItem is UiModel.RagRecordItem && newItem is UiModel.RagRecordItem && oldItem.vo.knbId == newItem.vo.knbId
                ||
                oldItem is UiModel.VersionDescItem && newItem is UiModel.VersionDescItem && oldItem.description == newItem.description
    }

    override fun areContentsTheSame(oldItem: UiModel, newItem: UiModel): Boolean {
        // Content is unchanged only when the two models are equal under UiModel's equals.
        return oldItem == newItem
    }
}
