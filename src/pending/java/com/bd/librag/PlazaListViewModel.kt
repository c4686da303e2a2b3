package com.bd.librag

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.BufferOverflow
import unnamed.CachedPagingDataKt
import androidx.lifecycle.ViewModel
import unnamed.CollectionsKt
import unnamed.CoroutineBuilders
import unnamed.Flow
import unnamed.FlowCollector
import unnamed.FlowKt
import unnamed.NoteLog
import unnamed.PagingData
import unnamed.RagKnbRepository
import unnamed.RetrofitUtils
import unnamed.SharedFlowKt
import unnamed.StateFlow
import unnamed.StateFlowKt
import unnamed.VipInfoManager
import unnamed.ViewModelKt

@HiltViewModel
class PlazaListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val repository: RagKnbRepository
) : ViewModel() {

    private val ragService: RagServiceApi =
        RetrofitUtils.createServiceForUrl(RagServiceApi.HOSTS.baseUrl(), RagServiceApi::class.java)

    private val tagList = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList<String>())

    private val selectedIndex = StateFlowKt.MutableStateFlow(0)

    private val tagListState = FlowKt.asStateFlow(tagList)
    val selectedIndexState = FlowKt.asStateFlow(selectedIndex)
    val tagListStateFlow: StateFlow<List<String>>
        get() = tagListState

    private var lastUserId: Long? = VipInfoManager.getVipInfo()?.userId

    /**
     * Read once, at construction, to seed the first search.
     */
    private val initialQuery = savedStateHandle.get<String>("last_search_query") ?: ""
    private val initialTag = savedStateHandle.get<String>("last_search_tag") ?: ""

    /**
     * With one extra slot and DROP_OLDEST, emit never suspends, and a burst keeps only the newest
     * action.
     */
    private val actionStateFlow = SharedFlowKt.MutableSharedFlow<SearchQuery>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val actionHandler: (SearchQuery) -> Unit = { act: SearchQuery ->
        CoroutineBuilders.launch(
            ViewModelKt.getViewModelScope(this),
            block = { actionStateFlow.emit(act) }
        )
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
     * onStart runs the saved query and tag first, so a recreated screen repeats its last search.
     * Each search is then written back to savedStateHandle. transformLatest cancels the previous
     * paging flow when a new search arrives, and cachedIn shares pages within viewModelScope.
     */
    private val resultsFlow = CachedPagingDataKt.cachedIn(
        FlowKt.transformLatest(
            FlowKt.onEach(
                FlowKt.OooOOOo(
                    FlowKt.onEach(
                        FlowKt.onStart(searchFlow,
                            { emit(SearchQuery.Search(initialQuery, initialTag)) }),
                        { NoteLog.logDebug("search: $it") }
                    )
                ),
                {
                    savedStateHandle.set(key = "last_search_query", it.query)
                    savedStateHandle.set(key = "last_search_tag", it.tag)
                }
            )
        ) { search: SearchQuery.Search ->
            FlowKt.emitAll(
                this,
                searchResults(
                    query = search.query,
                    tag = search.tag
                )
            )
        },
        ViewModelKt.getViewModelScope(this)
    )

    private fun searchResults(query: String, tag: String): Flow<PagingData<KnbInfo>> {
        return repository.getPlazaPagingData(query, tag)
    }

    val results: Flow<PagingData<KnbInfo>>
        get() = resultsFlow


    /**
     * Runs function only when the userId differs from the last one seen, including a change to or
     * from null, then stores the new one.
     */
    fun onUserChanged(function: () -> Unit) {
        val currentUserId = VipInfoManager.getVipInfo()?.userId
        if (currentUserId != lastUserId) {
            lastUserId = currentUserId
            function.invoke()
        }
    }

    suspend fun loadKnb(knbInfo: KnbInfo): KnbInfo {
        return repository.favoriteKnb(knbInfo)
    }

    suspend fun refreshKnb(knbInfo: KnbInfo): KnbInfo {
        return repository.unfavoriteKnb(knbInfo)
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex.value = index
    }

    /**
     * Returns "" when there are no tags. An out-of-range index falls back to
     * CollectionsKt.o00O0O(tags), or "" when that gives null.
     */
    fun getSelectedTag(): String {
        val tags = tagList.value
        val index = selectedIndex.value
        if (tags.isEmpty()) {
            return ""
        } else if (index <0 || index >= tags.size) {
            return CollectionsKt.o00O0O(tags) ?: ""
        } else {
            return tags[index]
        }
    }

    fun getLastSearchQuery(): String {
        return savedStateHandle.get<String>("last_search_query") ?: ""
    }

    fun setTagList(list: List<String>) {
        tagList.value = list
    }
}
