/*
 * Matches KnbInfoHeader entries by their nested knb's knbId, so any other difference, found by
 * full equality, counts as a content change.
 */
package com.bd.librag

import androidx.recyclerview.widget.DiffUtil

class KnbInfoHeaderDiffUtil : DiffUtil.ItemCallback<KnbInfoHeader>() {
	override fun areItemsTheSame(oldItem: KnbInfoHeader, newItem: KnbInfoHeader): Boolean {
		return oldItem.knb.knbId == newItem.knb.knbId
	}
	
	override fun areContentsTheSame(oldItem: KnbInfoHeader, newItem: KnbInfoHeader): Boolean {
		return oldItem == newItem
	}
}
