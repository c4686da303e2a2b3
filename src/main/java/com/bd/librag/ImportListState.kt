/*
 * Models the import list as a closed set of states that all expose items: EmptyState carries the
 * reason the list is empty, Idle and Standby are singletons with a fixed empty list, and Success
 * hands back the loaded list it wraps.
 */
package com.bd.librag

import androidx.compose.runtime.internal.StabilityInferred
import unnamed.EmptyReason
import unnamed.ImportItem

sealed interface ImportListState {
	val items: List<ImportItem>

	@StabilityInferred(parameters = 0)
	class EmptyState(val emptyState: EmptyReason) : ImportListState {
		override val items: MutableList<ImportItem> = arrayListOf()
	}

	@StabilityInferred(parameters = 0)
	object Idle : ImportListState {
		private val EMPTY_ITEMS: MutableList<ImportItem> = arrayListOf()
		override val items: List<ImportItem> get() = EMPTY_ITEMS
	}

	@StabilityInferred(parameters = 0)
	object Standby : ImportListState {
		private val EMPTY_ITEMS: MutableList<ImportItem> = arrayListOf()
		override val items: List<ImportItem> get() = EMPTY_ITEMS
	}

	@StabilityInferred(parameters = 0)
	data class Success(val importList: List<ImportItem>) : ImportListState {
		override val items: List<ImportItem> get() = importList
	}
}
