/*
 * Drives a paged plaza list of KnbInfo from search actions and keeps the tag and selection state
 * for the screen. Callers push SearchQuery values through actionHandler, and only Search ones
 * reach resultsFlow. resultsFlow starts with the query and tag saved in SavedStateHandle, skips
 * repeats, saves each new search back, and switches to the repository's paging flow cached in
 * viewModelScope. The tag list and selected index are separate state flows that getSelectedTag
 * combines. onUserChanged compares the current VIP user id with the last one seen, so its callback
 * runs once per change.
 */
package com.bd.librag

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import unnamed.NoteLog
import unnamed.RagKnbRepository
import unnamed.RetrofitUtils
import unnamed.VipInfoManager

@HiltViewModel
class PlazaListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val repository: RagKnbRepository
) : ViewModel() {

    private val ragService: RagServiceApi =
        RetrofitUtils.createSsService(RagServiceApi.getBaseUrl(), RagServiceApi::class.java)

    private val tagList = MutableStateFlow(emptyList<String>())

    private val selectedIndex = MutableStateFlow(0)

    private val tagListState = tagList.asStateFlow()
    val selectedIndexState = selectedIndex.asStateFlow()
    val tagListStateFlow: StateFlow<List<String>>
        get() = tagListState

    private var lastUserId: Long? = VipInfoManager.getVipInfo()?.userId

    private val initialQuery = savedStateHandle.get<String>("last_search_query") ?: ""
    private val initialTag = savedStateHandle.get<String>("last_search_tag") ?: ""

    /**
     * Holds one extra action without suspending the sender; when that slot is full the oldest
     * pending action is dropped, so rapid input keeps the newest. With no replay, actions sent
     * before results is collected are lost.
     */
    private val actionStateFlow = MutableSharedFlow<SearchQuery>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Launches a coroutine per call so UI code can send an action without suspending.
     */
    val actionHandler: (SearchQuery) -> Unit = { act: SearchQuery ->
        viewModelScope.launch { actionStateFlow.emit(act) }
    }

    // Only search actions are passed on downstream
    private val searchFlow = object : Flow<SearchQuery.Search> {
        override suspend fun collect(collector: FlowCollector<SearchQuery.Search>) {
            actionStateFlow.collect(FlowCollector { action ->
                if (action is SearchQuery.Search) {
                    collector.emit(action)
                }
            })
        }
    }

    /**
     * onStart emits the restored search first, so the first collector gets results before any
     * action arrives. distinctUntilChanged then skips a Search that equals the previous one, such
     * as the same query and tag sent twice.
     */
    private val resultsFlow = searchFlow
        .onStart { emit(SearchQuery.Search(initialQuery, initialTag)) }
        .onEach { NoteLog.logDebug("search: $it") }
        .distinctUntilChanged()
        .onEach {
            // Saving after the dedupe means a recreated view model restores the last distinct
            // search through initialQuery and initialTag.
            savedStateHandle.set(key = "last_search_query", it.query)
            savedStateHandle.set(key = "last_search_tag", it.tag)
        }
        .transformLatest { search: SearchQuery.Search ->
            emitAll(
                searchResults(
                    query = search.query,
                    tag = search.tag
                )
            )
        }
        .cachedIn(viewModelScope)

    /**
     * Called from transformLatest, so a newer search cancels collection of the previous query's
     * paging flow.
     */
    private fun searchResults(query: String, tag: String): Flow<PagingData<KnbInfo>> {
        return repository.getPlazaPagingData(query, tag)
    }

    /**
     * Every collector gets the same cached flow and so shares one paging pipeline for the life of
     * viewModelScope.
     */
    val results: Flow<PagingData<KnbInfo>>
        get() = resultsFlow


    /**
     * Also fires when the id changes to or from null. lastUserId starts from the id read at
     * construction and is updated before the callback runs.
     */
    fun onUserChanged(function: () -> Unit) {
        val currentUserId = VipInfoManager.getVipInfo()?.userId
        if (currentUserId != lastUserId) {
            lastUserId = currentUserId
            function.invoke()
        }
    }

    /**
     * Delegates to repository.favoriteKnb and returns the KnbInfo it yields.
     */
    suspend fun loadKnb(knbInfo: KnbInfo): KnbInfo {
        return repository.favoriteKnb(knbInfo)
    }

    /**
     * Delegates to repository.unfavoriteKnb and returns the KnbInfo it yields.
     */
    suspend fun refreshKnb(knbInfo: KnbInfo): KnbInfo {
        return repository.unfavoriteKnb(knbInfo)
    }

    /**
     * Stores any value without a range check, since getSelectedTag handles an out-of-range index.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex.value = index
    }

    /**
     * Returns "" when there are no tags. An out-of-range index falls back to
     * tags.firstOrNull(), or "" when that gives null.
     */
    fun getSelectedTag(): String {
        val tags = tagList.value
        val index = selectedIndex.value
        if (tags.isEmpty()) {
            return ""
        } else if (index <0 || index >= tags.size) {
            return tags.firstOrNull() ?: ""
        } else {
            return tags[index]
        }
    }

    /**
     * Reads the saved key rather than initialQuery, so it reflects the latest distinct search once
     * results has been collected.
     */
    fun getLastSearchQuery(): String {
        return savedStateHandle.get<String>("last_search_query") ?: ""
    }

    fun setTagList(list: List<String>) {
        tagList.value = list
    }
}
