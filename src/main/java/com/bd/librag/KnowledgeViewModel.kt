/*
 * Holds the page's state in two StateFlows, one for the knowledge base and one for its documents,
 * and reports one-off outcomes through buffered SharedFlows. selectKnb and loadKnb fill the
 * knowledge-base state, loadSelfKnb fills the document list, and addDocument, retryDoc and
 * deleteDoc edit that list in place. loadSelfKnb, addDocument and retryDoc start pollPending after
 * their changes, and it keeps a single coroutine refreshing pending documents until none remain.
 */
package com.bd.librag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.DocInfo
import unnamed.GetDocInfoUseCase
import unnamed.KnbDataLoader
import unnamed.KnbDocChecker
import unnamed.KnbDocument
import unnamed.KnbDocumentLoader
import unnamed.KnbInfoFetcher
import unnamed.KnbInfoSource
import unnamed.RagKnbRepository
import unnamed.RetryDocIndexUseCase

/** The knowledge base shown on the knowledge page. */
sealed class KnbUiState {
    /**
     * Only Success overrides knb, so Loading and Error read null, which KbInfoAdapter.submit takes
     * as no header row.
     */
    open val knb: KnbInfo? get() = null

    object Loading : KnbUiState()

    data class Success(override val knb: KnbInfo) : KnbUiState()

    data class Error(val error: Throwable) : KnbUiState()
}

/** The documents of the shown knowledge base; hasError when the last load failed. */
data class DocsUiState(
    val docs: List<DocInfo> = emptyList(),
    val hasError: Boolean = false,
)

/**
 * The knowledge page: one knowledge base (selected, or created for an import) and its documents,
 * with adding, retrying and deleting documents. Pending documents are polled until indexed.
 */
@HiltViewModel
class KnowledgeViewModel @Inject constructor(
    private val uploadDoc: KnbDocumentLoader,
    private val retryDocIndex: RetryDocIndexUseCase,
    private val getDocInfo: GetDocInfoUseCase,
    private val deleteDocUseCase: KnbDocChecker,
    private val createKnb: KnbInfoSource,
    private val loadKnbDocs: KnbDataLoader,
    private val getKnbInfo: KnbInfoFetcher,
    private val knbRepository: RagKnbRepository,
) : ViewModel() {

    private val knbState = MutableStateFlow<KnbUiState>(KnbUiState.Loading)
    val mutableKnbState: StateFlow<KnbUiState> = knbState.asStateFlow()

    private val docDetail = MutableStateFlow(DocsUiState())
    val mutableDocDetail: StateFlow<DocsUiState> = docDetail.asStateFlow()

    /**
     * tryEmit never suspends: up to eight results can wait for a slow collector, and once the
     * buffer is full tryEmit returns false and the result is not delivered.
     */
    private val docEvents = MutableSharedFlow<Result<DocInfo>>(extraBufferCapacity = 8)
    val docEvent: SharedFlow<Result<DocInfo>> = docEvents.asSharedFlow()

    /** Emitted when a loaded list holds documents that failed on the server, so they are retried. */
    private val renewEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val renewEvent: SharedFlow<Unit> = renewEvents.asSharedFlow()

    private val scrollEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val scrollTrigger: SharedFlow<Unit> = scrollEvents.asSharedFlow()

    private val selected = MutableStateFlow<DocInfo?>(null)
    val selectedDoc: StateFlow<DocInfo?> = selected.asStateFlow()

    private val removedEvents = MutableSharedFlow<DocInfo>(extraBufferCapacity = 8)
    val docRemovedEvent: SharedFlow<DocInfo> = removedEvents.asSharedFlow()

    private var knbJob: Job? = null
    private var pollJob: Job? = null

    /** Follows the knowledge base with this id as the cache and the server report it. */
    fun selectKnb(knbId: String) {
        // Cancelling the previous job stops collecting the earlier id, so a late result for an old
        // knowledge base cannot overwrite the new one.
        knbJob?.cancel()
        knbJob = viewModelScope.launch {
            getKnbInfo.fetchKnbInfo(knbId).collect { result ->
                result ?: return@collect
                // Null results are skipped; a failure replaces the shown knowledge base with
                // Error, and a later success from the same flow sets it back.
                knbState.value = result.fold({ KnbUiState.Success(it) }, { KnbUiState.Error(it) })
            }
        }
    }

    /** Loads the documents of one's own knowledge base. */
    fun loadSelfKnb(knbId: String) {
        // This launch is not kept in a job, so calling it again leaves the earlier collection
        // running alongside the new one.
        viewModelScope.launch {
            loadKnbDocs.loadKnbData(knbId).collect { result ->
                result.onSuccess { docs ->
                    docDetail.value = DocsUiState(docs)
                    // renewEvents buffers a single event, so several lists with failed documents
                    // in quick succession leave at most one renew waiting.
                    if (docs.any { it.isServerError() }) renewEvents.tryEmit(Unit)
                    pollPending()
                }.onFailure {
                    docDetail.update { state -> state.copy(hasError = true) }
                }
            }
        }
    }

    /** Creates a knowledge base for an import, named after its first document. */
    fun loadKnb(name: String) {
        knbState.value = KnbUiState.Loading
        viewModelScope.launch {
            // A success whose value is null is treated like a failure, and an
            // IllegalStateException is used when the result holds no exception.
            val result = createKnb.fetchKnbInfo(name)
            val knb = result.getOrNull()
            knbState.value = if (knb != null) {
                KnbUiState.Success(knb)
            } else {
                KnbUiState.Error(result.exceptionOrNull() ?: IllegalStateException("no knowledge base"))
            }
        }
    }

    fun addDocument(knbId: String, doc: KnbDocument) {
        viewModelScope.launch {
            // A null result from the loader ends the call with no event; otherwise the result,
            // failure included, is emitted before the list changes.
            val result = uploadDoc.loadDocument(knbId, doc) ?: return@launch
            docEvents.tryEmit(result)
            // The new document goes to the front of the list, keeping newest first, then becomes
            // the selection and a scroll is requested.
            result.onSuccess { info ->
                docDetail.update { state -> state.copy(docs = listOf(info) + state.docs) }
                selected.value = info
                scrollEvents.tryEmit(Unit)
                pollPending()
            }
        }
    }

    fun updateKnbInfo(knbInfo: KnbInfo) {
        knbState.value = KnbUiState.Success(knbInfo)
    }

    /**
     * The record the repository returns replaces the shown one; an exception is caught by
     * runCatching and leaves the state unchanged.
     */
    suspend fun unsubscribe(knbInfo: KnbInfo) {
        runCatching { knbRepository.unfavoriteKnb(knbInfo) }
            .onSuccess { knbState.value = KnbUiState.Success(it) }
    }

    suspend fun saveKnb(knbInfo: KnbInfo) {
        runCatching { knbRepository.favoriteKnb(knbInfo) }
            .onSuccess { knbState.value = KnbUiState.Success(it) }
    }

    fun retryDoc(doc: DocInfo) {
        viewModelScope.launch {
            val result = retryDocIndex.retryDocIndex(doc.knbId, doc.docId)
            docEvents.tryEmit(result)
            result.onSuccess { info ->
                replaceDoc(info)
                pollPending()
            }
        }
    }

    fun deleteDoc(doc: DocInfo) {
        viewModelScope.launch {
            // The list, the selection and the removal event change only when the checker reports
            // success; a failure emits nothing.
            deleteDocUseCase.checkDocument(doc.knbId, doc.docId).onSuccess {
                docDetail.update { state -> state.copy(docs = state.docs.filterNot { it.docId == doc.docId }) }
                if (selected.value?.docId == doc.docId) selected.value = null
                removedEvents.tryEmit(doc)
            }
        }
    }

    private fun replaceDoc(info: DocInfo) {
        docDetail.update { state -> state.copy(docs = state.docs.map { if (it.docId == info.docId) info else it }) }
    }

    /** Asks the server for each pending document until none is pending. */
    private fun pollPending() {
        // Only one poll runs at a time; a later caller relies on the running loop rereading the
        // list each round.
        if (pollJob?.isActive == true) return
        pollJob = viewModelScope.launch {
            while (true) {
                // The pending set is reread every round, so documents added or retried meanwhile
                // are included: two pending documents cost two requests per 3000 ms round until
                // neither is pending.
                val pending = docDetail.value.docs.filter { it.isPending() }
                if (pending.isEmpty()) break
                delay(POLL_INTERVAL_MS)
                // A failed request leaves the document as it was, so it stays pending and is asked
                // for again next round.
                pending.forEach { doc -> getDocInfo.getDocInfo(doc.knbId, doc.docId).onSuccess(::replaceDoc) }
            }
        }
    }

    private companion object {
        const val POLL_INTERVAL_MS = 3000L
    }
}
