/*
 * Supplies paged knowledge-base entries owned by the current user, cached in the view model's
 * scope, and lets the UI react when the signed-in user changes.
 */
package com.bd.librag

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.filter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import androidx.lifecycle.ViewModel
import unnamed.RagKnbRepository
import unnamed.VipInfoManager

@HiltViewModel
class ImportKnbViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val repository: RagKnbRepository
) : ViewModel() {
    /**
     * Taken at construction and compared against a fresh read in onUserChanged.
     */
    private var userId = VipInfoManager.getVipInfo()?.userId

    /**
     * Each page keeps only entries owned by self, and cachedIn shares that one stream across
     * collectors.
     */
    private val knbInfoState = repository.getMyKnbPagingData()
        .map { pagingData -> pagingData.filter { it.isOwnedBySelf() } }
        .cachedIn(viewModelScope)

    fun getKnbInfo() = knbInfoState

    /**
     * Calls onChanged only when the id differs, including a change to or from null, and records
     * the new id first.
     */
    fun onUserChanged(onChanged: () -> Unit) {
        val newId = VipInfoManager.getVipInfo()?.userId
        if (newId != userId) {
            userId = newId
            onChanged()
        }
    }
}
