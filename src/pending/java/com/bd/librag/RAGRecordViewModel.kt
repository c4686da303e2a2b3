package com.bd.librag

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertSeparators
import androidx.paging.map
import com.bd.ragdb.RAGRecordDatabase
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.google.gson.Gson
import com.mitara.aiwriter.service.AIComposeSSEAPITTNet
import com.mitara.aiwriter.service.AIComposeServices
import com.mitara.aiwriter.service.createSseService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AIQuizGenerator
import unnamed.AIQuizGeneratorImpl
import unnamed.ApiException
import unnamed.ChatParam
import unnamed.ChatParamMapper
import unnamed.ChatRepository
import unnamed.ComposeResponse
import unnamed.ErrorCodeException
import unnamed.KnbUtils
import unnamed.Logger4
import unnamed.RagRecordVo
import unnamed.RecordStatus
import unnamed.SelectItem
import unnamed.UserManager
import unnamed.catchAsFailure
import unnamed.isNetworkError
import unnamed.throttleLatest
import unnamed.timeoutAfter

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class RAGRecordViewModel @Inject constructor(
    private val database: RAGRecordDatabase,
    private val savedStateHandle: SavedStateHandle,
    private val repository: ChatRepository
) : ViewModel() {

    private var searchJob: Job? = null
    private val mutableSearchState = MutableStateFlow<RecordState>(RecordState.Idle)
    val searchState: StateFlow<RecordState> = mutableSearchState
    /**
     * The cast works only because searchState is backed by a MutableStateFlow. Idle is filtered
     * out, so collectors see only real search updates.
     */
    val searchStateChanges: Flow<RecordState> = (searchState as MutableSharedFlow<RecordState>)
        .asSharedFlow()
        .filter { it != RecordState.Idle }
    /**
     * Idle values are dropped, so this keeps the id of the last non-idle record after a reset. It
     * reads -1 until the first search starts.
     */
    private val currentRecordId: StateFlow<Long> = searchState
        .filter { it != RecordState.Idle }
        .map { it.record.recordId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, -1L)

    private val mutableSelectionState = MutableStateFlow(KnbUtils.defaultSelection())
    val selectionState = mutableSelectionState
    private val mutableSaveState = MutableStateFlow<SaveState>(SaveState.Idle)
    val saveState = mutableSaveState.asStateFlow()

    private val mutableRecordCounts = MutableStateFlow(HashMap<Long, Int>())
    private val mutableKnbInfo = MutableStateFlow<KnbInfo?>(null)
    val knbInfo: StateFlow<KnbInfo?> = mutableKnbInfo

    private val mutableUiState = MutableStateFlow<LoadState2>(LoadState2.IdleState)

    val uiState = mutableUiState.asStateFlow()
    /**
     * Only SuccessState drives paging. A change of knb info or user id rebuilds the pager through
     * flatMapLatest. Entries from mutableRecordCounts override publishStatus, and records without
     * an entry get null.
     */
    val pagingRecords: Flow<PagingData<RagRecordItem>> = mutableUiState
        .filterIsInstance<LoadState2.SuccessState>()
        .map { it.info }
        .combine(UserManager.userIdFlow()) { knb, userId -> userId to knb }
        .flatMapLatest { (userId, knb) -> createRecordPagingFlow(userId, knb) }
        .combine(mutableRecordCounts) { paging, counts ->
            paging.map<RagRecordItem.Record, RagRecordItem> { item ->
                item.copy(publishStatus = counts[item.record.recordId])
            }
        }

    private val aiComposeClient: AIQuizGenerator = AIQuizGeneratorImpl(
        AIComposeServices.createSseService(
            AIComposeSSEAPITTNet.instance(),
            ChatParamMapper(Gson(), repository)
        )
    )
    val selectedCount: Flow<Int> = selectionState
        .map { it.selectedItems }
        .flatMapLatest { items -> snapshotFlow { items.size } }

    private suspend fun fetchRecordByKey(knbKey: String) = repository.getShareInfo(knbKey)

    private suspend fun fetchKnbInfo(knbId: String): KnbInfo = repository.getKnbInfo(knbId)

    private fun createRecordPagingFlow(
        userId: Long,
        knbInfo: KnbInfo?
    ): Flow<PagingData<RagRecordItem.Record>> {
        // With no knb info, both queries run against an empty knbId.
        val knbId = knbInfo?.knbId ?: ""
        return Pager(
            PagingConfig(pageSize = 20, initialLoadSize = 20)
        ) {
            if (knbInfo?.isSelf() == true) {
                database.folderDao.queryPagingOwner(userId, knbId)
            } else {
                database.folderDao.queryPagingPublic(userId, knbId)
            }
        }.flow
            .map { page -> page.map { RagRecordItem.Record(it) } }
            .cachedIn(viewModelScope)
            .combine(mutableSearchState) { data, state ->
                val filtered = data.filter { item ->
                    state !is RecordState.Loading || item.record.recordId != state.record.recordId
                }
                // The record of the running request, if any, is shown at the top of the list.
                val record = if (state == RecordState.Idle) null else state.record
                // A separator with before == null sits at the head of the list. The live record is
                // inserted there unless the first row already has the current record id.
                filtered.insertSeparators { before, after ->
                    if (before == null && record != null && after?.record?.recordId != currentRecordId.value) {
                        RagRecordItem.Record(record)
                    } else {
                        null
                    }
                }
            }
    }

    private suspend fun saveRecord(record: RagRecordVo): Long = withContext(Dispatchers.IO) {
        database.folderDao.insertRecord(record)
    }

    /**
     * Timeouts and an unavailable network share one code. Any error type not listed here gets
     * 999999.
     */
    private fun mapErrorCode(error: Throwable): Int = when (error) {
        is SocketTimeoutException,
        is NetworkNotAvailabeException -> 900003
        is ApiException -> error.code
        is ErrorCodeException -> {
            error.cause?.printStackTrace()
            error.code
        }
        else -> 999999
    }

    /**
     * This cancels any running search first. The selected items are cleared in place, so anything
     * holding the same collection sees it emptied.
     */
    public fun setSelectMode(selectMode: Boolean) {
        cancelAndReset()
        mutableSelectionState.value = mutableSelectionState.value.copy(
            selectMode = selectMode,
            selectedItems = mutableSelectionState.value.selectedItems.also { it.clear() }
        )
    }

    /**
     * This is a cold flow: nothing is deleted until it is collected. The caller's list is cleared
     * after the delete and before Unit is emitted.
     */
    fun deleteSelected(selected: ArrayList<SelectItem>): Flow<Unit> {
        return flow {
            database.folderDao.deleteRecords(selected.map { it.record.recordId })
            selected.clear()
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    fun requestRag(
        param: ChatParam,
        recordId: Long = 0L,
    ) {
        Logger4.d("request RAG param: $param")
        // Only one request runs at a time. A new call cancels the previous one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            var lastResult: Result<ComposeResponse>? = null
            // Errors from the stream become failure results. Updates are throttled to one per 300
            // ms. lastResult is emitted again on normal completion, so the final answer is not
            // lost to throttling. A stream that runs past 15000 ms is cut off.
            val results = aiComposeClient.generate(param)
                .timeoutAfter(15000L)
                .catch { emit(Result.failure(it)) }
                .throttleLatest(300L)
                .flatMapLatest { result ->
                    lastResult = result
                    flowOf(result)
                }
                .onCompletion { error ->
                    if (error == null) lastResult?.let { emit(it) }
                }
                .catchAsFailure { Result.failure(it) }
            val record = RagRecordVo(
                recordId,
                param.userId,
                param.knbId,
                param.personalId,
                param.publicKnbId,
                param.userQuery,
                "",
                param.retry,
                1,
                0,
                feedback = 0
            )

            // Loading(record) is emitted first, so the UI switches to loading before any response
            // arrives. Each success replaces the answer with response.answer rather than appending
            // to it. A failure stores the record with its error code, and the failed state carries
            // the id returned by the insert.
            results.scan<Result<ComposeResponse>, RecordState>(RecordState.Loading(record)) { state, result ->
                result.fold(
                    onSuccess = { response ->
                        RecordState.Loading(state.record.copy(answer = response.answer))
                    },
                    onFailure = { error ->
                        val failed = state.record.copy(errorCode = mapErrorCode(error))
                        RecordState.Failed(failed.copy(recordId = saveRecord(failed)), error)
                    }
                )
            }.collect(mutableSearchState)
        }
        // Kotlin's CancellationException is this same java type, so this matches coroutine
        // cancellation. NonCancellable lets the reset run even when viewModelScope is already
        // cancelled.
        searchJob?.invokeOnCompletion { error ->
            if (error is CancellationException) {
                viewModelScope.launch(NonCancellable) {
                    mutableSearchState.value = RecordState.Idle
                }
            }
        }
    }

    /**
     * The job is not joined here, so the cancelled job can still emit after Idle is set.
     */
    private fun cancelAndReset() {
        searchJob?.cancel()
        mutableSearchState.value = RecordState.Idle
    }

    fun cancelSearch() {
        searchJob?.cancel()
    }

    /**
     * Failures are returned as a Result instead of thrown.
     */
    suspend fun fetchRecordResult(knbKey: String) = runCatching {
        fetchRecordByKey(knbKey)
    }

    fun clearSelection() {
        mutableSelectionState.value = mutableSelectionState.value.copy(
            selectedItems = mutableSelectionState.value.selectedItems.also { it.clear() }
        )
    }

    fun updateRecordStatus(knbInfo: KnbInfo, recordId: Long) {
        cancelAndReset()
        mutableKnbInfo.value = knbInfo
        // A fresh map is built so the StateFlow gets a value that differs from the old one.
        // Mutating the current map in place would make the two equal and suppress the emission.
        mutableRecordCounts.value = HashMap(mutableRecordCounts.value).apply {
            if (knbInfo.isPublished()) {
                put(recordId, RecordStatus.published())
            } else {
                put(recordId, RecordStatus.unpublished())
            }
        }
    }

    fun applyKnbInfo(info: KnbInfo) {
        cancelAndReset()
        mutableUiState.value = LoadState2.SuccessState(info)
        mutableKnbInfo.value = info
        val saveState = mutableSaveState.value
        // A pending save conflict is dropped once the knb is no longer managed.
        if (!info.isManaged() && saveState is SaveState.Failed) {
            mutableSaveState.value = SaveState.Idle
            mutableKnbInfo.value = info
        }
    }

    suspend fun resolveKnbInfo(info: KnbInfo): Result<Unit> {
        val result = runCatching<Unit> {
            // The fallback keeps only the id, name and type of the given info.
            val fallback = KnbInfo(
                knbId = info.knbId,
                knbName = info.knbName,
                status = 5,
                ownerType = 1,
                knbType = info.knbType
            )
            if (!KnbUtils.isSharedKnb(info)) {
                mutableUiState.value = LoadState2.SuccessState(fallback)
                mutableKnbInfo.value = fallback
            } else if (!info.isSelf()) {
                mutableUiState.value = LoadState2.SuccessState(info)
                mutableKnbInfo.value = info
            } else if (info.isPublished()) {
                mutableUiState.value = LoadState2.SuccessState(info)
                mutableKnbInfo.value = info
                // The published copy is fetched only for a managed knb with a valid publishId.
                if (info.isManaged() && KnbUtils.isValidId(info.publishId)) {
                    val published = fetchKnbInfo(info.publishId!!)
                    mutableSaveState.value = SaveState.Failed(info, published)
                }
            } else if (!info.hasPersonal() || !KnbUtils.isValidId(info.personalId)) {
                mutableUiState.value = LoadState2.SuccessState(fallback)
                mutableKnbInfo.value = fallback
            } else {
                val personal = fetchKnbInfo(info.personalId!!)
                mutableUiState.value = LoadState2.SuccessState(personal)
                mutableKnbInfo.value = personal
                if (personal.isManaged()) {
                    mutableSaveState.value = SaveState.Failed(personal, info)
                }
            }
        }
        // Earlier assignments in the block may already have run before the error, so they are
        // overwritten here. Network errors show an error state. Any other error shows a
        // placeholder with an empty name. The failure is still returned.
        result.exceptionOrNull()?.let { error ->
            error.printStackTrace()
            if (isNetworkError(error)) {
                mutableUiState.value = LoadState2.ErrorState(SocketTimeoutException())
            } else {
                mutableUiState.value = LoadState2.SuccessState(
                    KnbInfo(
                        knbId = info.knbId,
                        knbName = "",
                        status = 3,
                        ownerType = 1
                    )
                )
            }
        }
        return result
    }

    suspend fun loadKnbInfo(knbId: String): Result<Result<Unit>> = runCatching {
        mutableUiState.value = LoadState2.LoadingState
        // The delay runs alongside the fetch, so loading lasts max(fetch, 500 ms). A 200 ms fetch
        // shows loading for 500 ms, and an 800 ms fetch for 800 ms.
        val minLoading = viewModelScope.async {
            delay(500L)
        }
        val info = fetchKnbInfo(knbId)
        minLoading.await()
        resolveKnbInfo(info)
    }

    suspend fun refreshKnbInfo(knbInfo: KnbInfo): KnbInfo {
        val info = repository.refreshKnb(knbInfo)
        mutableUiState.value = LoadState2.SuccessState(info)
        mutableKnbInfo.value = info
        return info
    }

    suspend fun stopSearch() {
        // Joining first means Idle is set only after the job's last emission.
        searchJob?.cancelAndJoin()
        cancelAndReset()
    }

    companion object
}
