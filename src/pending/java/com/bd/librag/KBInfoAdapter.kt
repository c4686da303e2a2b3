/*
 * Shows KnbInfoHeader rows diffed by knbId; every holder comes from KnbInfoViewHolder.create with
 * the same shared itemCallback and is filled through bind2.
 */
package com.bd.librag

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import unnamed.KnbInfoItemCallback

class KBInfoAdapter(
	private val itemCallback: KnbInfoItemCallback
) : ListAdapter<KnbInfoHeader, KnbInfoViewHolder>(KnbInfoHeaderDiffUtil()) {
	
	override fun onBindViewHolder(holder: KnbInfoViewHolder, position: Int) {
		val data = getItem(position)
		holder.bind2(data)
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnbInfoViewHolder {
		return KnbInfoViewHolder.create(parent, itemCallback)
	}
}
