/*
 * Serves a shortcut-editing screen by delegating to the repository. It offers a paged stream of
 * KnbInfo items, a one-shot fetch of the current shortcut list, and a save of the chosen list
 * whose Boolean result comes straight from the repository.
 */
package com.bd.librag.shortcut

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.bd.librag.KnbInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import unnamed.RagKnbRepository

@HiltViewModel
internal class EditShortcutsViewModel @Inject constructor(
    handle: SavedStateHandle,
    private val repository: RagKnbRepository
) : ViewModel() {

    /**
     * cachedIn shares the loaded pages across collectors until viewModelScope is cleared, so
     * re-collecting does not restart paging.
     */
    val pagingData: Flow<PagingData<KnbInfo>> =
        repository
            .getMyKnbPagingData()
            .cachedIn(viewModelScope)

    suspend fun loadKnbs(): List<KnbInfo> {
        return repository.getShortcutList()
    }

    internal suspend fun saveShortcuts(selectList: ArrayList<KnbInfo>): Boolean {
        return repository.storeShortcuts(selectList)
    }
}
