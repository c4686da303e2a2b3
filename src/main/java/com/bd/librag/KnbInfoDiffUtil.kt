/*
 * Treats two KnbInfo entries as the same entry when their knbId matches, and as unchanged only
 * when fully equal.
 */
package com.bd.librag

import androidx.recyclerview.widget.DiffUtil

class KnbInfoDiffUtil : DiffUtil.ItemCallback<KnbInfo>() {
	override fun areItemsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
		return oldItem.knbId == newItem.knbId
	}
	
	override fun areContentsTheSame(oldItem: KnbInfo, newItem: KnbInfo): Boolean {
		return oldItem == newItem
	}
}
