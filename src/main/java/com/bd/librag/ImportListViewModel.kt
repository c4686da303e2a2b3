/*
 * Keeps a list of import items, publishes it as UI state and filters it by search text while
 * keeping selections. loadItems fills the backing list and publishes copies, and search first
 * copies the shown items' selection flags back onto that list before filtering or showing it
 * again. hasNoItems decides between an empty state and a list.
 */
package com.bd.librag

import android.text.TextUtils
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.EmptyReason
import unnamed.ImportItem
import unnamed.ImportRepository

@HiltViewModel
class ImportListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val repository: ImportRepository
) : ViewModel() {

    /**
     * Only changed here, and read back by mergeSelections, so selection changes made on the shown
     * items survive the next search.
     */
    private val mutableUiState = MutableStateFlow<ImportListState>(ImportListState.Idle)
    val uiState: StateFlow<ImportListState> = mutableUiState.asStateFlow()

    private var items = mutableListOf<ImportItem>()

    /**
     * Only types 1 and 3 can match, and matching is case-sensitive, so items of any other type are
     * dropped from results. Each match is copied with a highlight built by the repository.
     */
    private fun filterItems(searchText: String, highlightColor: Int): List<ImportItem> {
        val filteredItems: MutableList<ImportItem> = ArrayList()
        for (item in items) {
            when (item.type) {
                1 -> {
                    if (item.name.contains(searchText)) {
                        filteredItems.add(item.copy(highlighted = repository.highlight(item.name, searchText, highlightColor)))
                    }
                }
                3 -> {
                    // Entries are matched on their summary but the highlight is built from the name
                    if (item.summary.contains(searchText)) {
                        filteredItems.add(item.copy(highlighted = repository.highlight(item.name, searchText, highlightColor)))
                    }
                }
            }
        }

        return filteredItems
    }

    // Copies the selection state of the currently shown items back onto the full list
    private fun mergeSelections(): MutableList<ImportItem> {
        for (item in items) {
            // Items are matched on both id and type, and the first match wins; items not in the
            // shown list keep their own selection.
            for (itemWithSelection in mutableUiState.value.items) {
                if (item.id == itemWithSelection.id && item.type == itemWithSelection.type) {
                    item.selected = itemWithSelection.selected
                    break
                }
            }
        }
        return items
    }

    suspend fun loadItems(): Result<Unit> {
        return try {
            // Standby is published before the repository calls, so it stays visible while they
            // run.
            mutableUiState.value = ImportListState.Standby

            // Fetched items come first, then the header item, then the fetched selections.
            items.addAll(repository.fetchItems())
            items.add(repository.headerItem())
            items.addAll(repository.fetchSelections())

            if (!hasNoItems()) {
                // Copies are published, so the shown items are separate instances from the backing
                // list.
                mutableUiState.value = ImportListState.Success(items.map { it.copy() })
            } else {
                mutableUiState.value = ImportListState.EmptyState(EmptyReason.ListEmpty)
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            e.printStackTrace()
            mutableUiState.value = ImportListState.EmptyState(EmptyReason.ListEmpty)
            Result.failure(e)
        }
    }

    fun search(searchText: String, highlightColor: Int) {
        if (mutableUiState.value.items.isNotEmpty()) {
            // Only merge when something is shown, so a search before loading leaves the list as it
            // is.
            items = mergeSelections()
        }

        if (TextUtils.isEmpty(searchText)) {
            if (hasNoItems()) {
                mutableUiState.value = ImportListState.EmptyState(EmptyReason.ListEmpty)
            } else {
                mutableUiState.value = ImportListState.Success(items)
            }
        } else {
            val filteredItems = filterItems(searchText, highlightColor)
            if (filteredItems.isEmpty()) {
                // SearchEmpty tells an empty result apart from an empty list.
                mutableUiState.value = ImportListState.EmptyState(EmptyReason.SearchEmpty)
            } else {
                mutableUiState.value = ImportListState.Success(filteredItems)
            }
        }
    }

    fun hasNoItems(): Boolean {
        // A list whose only item has type 2 counts as empty, so a lone header is not shown as
        // content.
        return items.isEmpty() || (items.size == 1 && items[0].type == 2)
    }
}
