/*
 * Exposes the repository's paged knowledge-base list and reports when the signed-in user id has
 * changed.
 */
package com.bd.librag

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.ViewModel
import unnamed.RagKnbRepository
import unnamed.VipInfoManager

@HiltViewModel
class KnowledgeListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val repository: RagKnbRepository
) : ViewModel() {
    /**
     * Read once at construction; a switch from null to an id, or back, also counts as a change.
     */
    private var currentUserId: Long? = VipInfoManager.getVipInfo()?.userId
    /**
     * Cached in viewModelScope so re-collection reuses already loaded pages.
     */
    val knbInfoState: Flow<PagingData<KnbInfo>> = repository.getMyKnbPagingData().cachedIn(viewModelScope)

    fun refreshIfUserChanged(doOnUserChanged: () -> Unit) {
        val userId = VipInfoManager.getVipInfo()?.userId
        if (userId != currentUserId) {
            currentUserId = userId
            doOnUserChanged()
        }
    }
}
