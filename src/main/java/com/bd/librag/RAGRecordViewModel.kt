package com.bd.librag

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
import com.bd.ai.ErrorCodeException
import com.bd.ai.VipInfo
import com.bd.ragdb.RAGRecordDatabase
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.mitara.aiwriter.service.AIComposeSSEAPITTNet
import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.createAIComposeService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import unnamed.AIQuizSource
import unnamed.AIRAGParam
import unnamed.AIRagSourceSseImpl
import unnamed.ApiException
import unnamed.RAGRecord
import unnamed.RagKnbRepository
import unnamed.RagQuestionAnswerVO
import unnamed.RagRef
import unnamed.RecordSelectState
import unnamed.Selection

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class RAGRecordViewModel @Inject constructor(
    private val database: RAGRecordDatabase,
    private val savedStateHandle: SavedStateHandle,
    private val repository: RagKnbRepository
) : ViewModel() {

    private var searchJob: Job? = null
    private val mutableSearchState = MutableStateFlow<RecordState>(RecordState.Empty)
    val searchState: StateFlow<RecordState> = mutableSearchState

    /**
     * Empty values are dropped, so this keeps the id of the last record asked in this screen after
     * a reset. It reads -1 until the first question.
     */
    private val currentRecordId: StateFlow<Long> = searchState
        .filter { it != RecordState.Empty }
        .map { it.record.recordId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, -1L)

    /**
     * Each failed answer once, for the screen to send the user to login or to the vip offer.
     */
    private val mutableErrors = MutableSharedFlow<RecordState>(extraBufferCapacity = 1)

    private val mutableSelectionState = MutableStateFlow(RecordSelectState(false))
    val selectionState: StateFlow<RecordSelectState> = mutableSelectionState

    /**
     * The local and online copies of a managed knowledge base, once both are known.
     */
    private val mutableSaveState = MutableStateFlow<KnbState>(KnbState.Idle)
    val saveState = mutableSaveState.asStateFlow()

    /**
     * Record id -> the version tip shown below that record after a version switch (a VersionDescMap
     * key: 1 online, 2 local).
     */
    private val mutableRecordCounts = MutableStateFlow(HashMap<Long, Int>())
    private val mutableKnbInfo = MutableStateFlow<KnbInfo?>(null)
    val knbInfo: StateFlow<KnbInfo?> = mutableKnbInfo

    private val mutableUiState = MutableStateFlow<KnbLoadState>(KnbLoadState.IdleState)

    val uiState = mutableUiState.asStateFlow()

    private val mutableUserId = MutableStateFlow(0L)

    /**
     * Only Success drives paging. A change of knb info or user id rebuilds the pager through
     * flatMapLatest. A version tip goes before the record it was recorded with (the newest one
     * at the switch); one recorded with -999 (no record yet) goes after the last item.
     */
    val pagingRecords: Flow<PagingData<UiModel>> = mutableUiState
        .filterIsInstance<KnbLoadState.Success>()
        .map { it.knb }
        .combine(mutableUserId) { knb, userId -> userId to knb }
        .flatMapLatest { (userId, knb) -> createRecordPagingFlow(userId, knb) }
        .combine(mutableRecordCounts) { paging, counts ->
            paging.insertSeparators { _, after ->
                val key = if (after == null) -999L else (after as? UiModel.RagRecordItem)?.vo?.recordId
                key?.let { counts[it] }?.let { UiModel.VersionDescItem(it) }
            }
        }

    private val aiComposeClient: AIQuizSource = AIRagSourceSseImpl(
        AIComposeService.createAIComposeService(AIComposeSSEAPITTNet.ragQueryUrl)
    )

    val selectedCount: Flow<Int> = selectionState
        .flatMapLatest { it.selections.sizes }

    private suspend fun fetchRecordByKey(knbKey: String) = repository.getShareInfo2(knbKey)

    private suspend fun fetchKnbInfo(knbId: String): KnbInfo = repository.fetchKnb(knbId)

    private fun RAGRecord.toVo() = RagQuestionAnswerVO(
        recordId, userId, kbId, personalId, publicKnbId, questionText, answerText, retry, state,
        errorCode, createdAt, updatedAt, refSize = refSize
    )

    private fun createRecordPagingFlow(
        userId: Long,
        knbInfo: KnbInfo?
    ): Flow<PagingData<UiModel>> {
        // With no knb info, both queries run against an empty knbId.
        val knbId = knbInfo?.knbId ?: ""
        return Pager(
            PagingConfig(pageSize = 20, initialLoadSize = 20)
        ) {
            if (knbInfo?.isOwnedBySelf() == true) {
                database.getRagRecordDao().pageRecordsByOwner(userId, knbId)
            } else {
                database.getRagRecordDao().pageRecordsByKnowledge(userId, knbId)
            }
        }.flow
            .map { page -> page.map { it.toVo() } }
            .cachedIn(viewModelScope)
            .combine(mutableSearchState) { data, state ->
                val filtered = data.filter { item ->
                    state !is RecordState.Present || item.recordId != state.record.recordId
                }
                // The record of the running request, if any, is shown at the head of the list.
                val record = (state as? RecordState.Present)?.record
                // A separator with before == null sits at the head of the list. Only the record
                // asked last in this screen shows its actions (retry, question error): the running
                // one, else the head row when it is that record.
                filtered.map { UiModel.RagRecordItem(it) as UiModel }.insertSeparators { before, after ->
                    val head = after as? UiModel.RagRecordItem
                    if (before == null && record != null) {
                        head?.showAction = false
                        UiModel.RagRecordItem(record, showAction = true)
                    } else {
                        if (before == null && head != null) {
                            head.showAction = head.vo.recordId == currentRecordId.value
                        }
                        null
                    }
                }
            }
    }

    private suspend fun saveRecord(
        record: RagQuestionAnswerVO,
        refs: List<AIComposeService.RAGAnswerRef>
    ): Long = withContext(Dispatchers.IO) {
        database.getRagRecordDao().insertRecordWithRefs(
            RAGRecord(
                record.recordId, record.userId, record.kbId, record.personalId, record.publicKnbId,
                record.questionText, record.answerText, record.retry, record.state, record.refSize,
                record.errorCode, record.createdAt, System.currentTimeMillis()
            ),
            refs.map { RagRef(score = it.score, title = it.title, text = it.text, refOwnerId = 0L) }
        )
    }

    /**
     * Timeouts and an unavailable network share one code. Any error type not listed here gets
     * 999999.
     */
    private fun mapErrorCode(error: Throwable): Int = when (error) {
        is SocketTimeoutException,
        is TimeoutCancellationException,
        is NetworkNotAvailabeException -> 900003
        is ApiException -> error.code
        is ErrorCodeException -> {
            error.cause?.printStackTrace()
            error.code
        }
        else -> 999999
    }

    fun tagsFlowState(): StateFlow<KnbLoadState> = uiState

    fun recordsFlow(): Flow<PagingData<UiModel>> = pagingRecords

    fun selectState(): StateFlow<RecordSelectState> = selectionState

    fun selectedCount(): Flow<Int> = selectedCount

    fun loadingState(): StateFlow<RecordState> = searchState

    fun knbInfoState(): StateFlow<KnbInfo?> = knbInfo

    fun versionState(): StateFlow<KnbState> = saveState

    fun errors(): SharedFlow<RecordState> = mutableErrors.asSharedFlow()

    /**
     * This cancels any running search first. The selected items are cleared in place, so anything
     * holding the same collection sees it emptied.
     */
    public fun setSelectMode(selectMode: Boolean) {
        cancelAndReset()
        mutableSelectionState.value = mutableSelectionState.value.copy(
            isSelectMode = selectMode,
            selections = mutableSelectionState.value.selections.also { it.clear() }
        )
    }

    /**
     * This is a cold flow: nothing is deleted until it is collected. The caller's list is cleared
     * after the delete and before Unit is emitted.
     */
    fun deleteRecords(selected: ArrayList<Selection>): Flow<Unit> {
        return flow {
            database.getRagRecordDao().deleteRecordsByIds(selected.map { it.item.recordId })
            selected.clear()
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    fun sendQuery(param: AIRAGParam) = requestRag(param)

    fun retry(param: AIRAGParam, recordId: Long) = requestRag(param, recordId)

    /**
     * The answer so far is shown while it streams (Present); when the stream ends the record is
     * stored, answered (state 2) or failed with its error code (state 4), and shown as Loaded. A
     * stopped request is stored as cancelled (state 3).
     */
    fun requestRag(
        param: AIRAGParam,
        recordId: Long = 0L,
    ) {
        // Only one request runs at a time. A new call cancels the previous one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            var record = RagQuestionAnswerVO(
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
                refSize = 0
            )
            var refs = emptyList<AIComposeService.RAGAnswerRef>()
            var error: Throwable? = null
            mutableSearchState.value = RecordState.Present(record)
            try {
                // A stream that runs past 15000 ms is cut off. Each success replaces the answer
                // with the one received rather than appending to it.
                withTimeout(15000L) {
                    aiComposeClient.load(param).conflate().collect { result ->
                        result.fold(
                            onSuccess = { response ->
                                refs = response.refs
                                record = record.copy(answerText = response.answer, refSize = response.refs.size)
                                mutableSearchState.value = RecordState.Present(record)
                            },
                            onFailure = { error = it }
                        )
                    }
                }
            } catch (e: TimeoutCancellationException) {
                error = e
            } catch (e: CancellationException) {
                val self = coroutineContext[Job]
                withContext(NonCancellable) {
                    val cancelled = record.copy(state = 3)
                    val saved = cancelled.copy(recordId = saveRecord(cancelled, refs))
                    if (searchJob === self) {
                        mutableSearchState.value = RecordState.Loaded(saved)
                    }
                }
                throw e
            }
            val failure = error
            val done = if (failure == null) record.copy(state = 2) else record.copy(state = 4, errorCode = mapErrorCode(failure))
            val loaded = RecordState.Loaded(done.copy(recordId = saveRecord(done, refs)))
            mutableSearchState.value = loaded
            if (failure != null) {
                mutableErrors.emit(loaded)
            }
        }
    }

    /**
     * The job is not joined here, so the cancelled job can still emit after Empty is set.
     */
    private fun cancelAndReset() {
        searchJob?.cancel()
        mutableSearchState.value = RecordState.Empty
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
            selections = mutableSelectionState.value.selections.also { it.clear() }
        )
    }

    /**
     * Questions now go to the other copy; a tip below the latest record tells which one.
     */
    fun changeVersion(knbInfo: KnbInfo, recordId: Long) {
        cancelAndReset()
        mutableKnbInfo.value = knbInfo
        // A fresh map is built so the StateFlow gets a value that differs from the old one.
        // Mutating the current map in place would make the two equal and suppress the emission.
        mutableRecordCounts.value = HashMap(mutableRecordCounts.value).apply {
            if (knbInfo.isPublished()) {
                put(recordId, 1)
            } else {
                put(recordId, 2)
            }
        }
    }

    fun setEditInfo(info: KnbInfo) {
        cancelAndReset()
        mutableUiState.value = KnbLoadState.Success(info)
        mutableKnbInfo.value = info
        val saveState = mutableSaveState.value
        // A pending version pair is dropped once the knb is no longer the user's own.
        if (!info.isOwnedBySelf() && saveState is KnbState.Knbs) {
            mutableSaveState.value = KnbState.Idle
            mutableKnbInfo.value = info
        }
    }

    /**
     * Subscribing (favoriting) keeps someone else's knowledge base in the user's list.
     */
    suspend fun subscribe(info: KnbInfo) {
        val subscribed = repository.favoriteKnb(info)
        mutableKnbInfo.value = subscribed
    }

    suspend fun resolveKnbInfo(info: KnbInfo): Result<Unit> {
        val result = runCatching<Unit> {
            // The fallback keeps only the id and name of the given info.
            val fallback = KnbInfo(
                knbId = info.knbId,
                knbName = info.knbName,
                knbStatus = 5,
                publishStatus = 0,
                isSelf = 1
            )
            if (!info.isActive()) {
                mutableUiState.value = KnbLoadState.Success(fallback)
                mutableKnbInfo.value = fallback
            } else if (!info.isOwnedBySelf()) {
                mutableUiState.value = KnbLoadState.Success(info)
                mutableKnbInfo.value = info
            } else if (info.isPublished()) {
                mutableUiState.value = KnbLoadState.Success(info)
                mutableKnbInfo.value = info
                // The published copy is fetched only for a valid publishId of another copy.
                val publishId = info.publishId
                if (!publishId.isNullOrEmpty() && publishId != info.knbId) {
                    val published = fetchKnbInfo(publishId)
                    mutableSaveState.value = KnbState.Knbs(info, published)
                }
            } else if (info.personalId.isNullOrEmpty() || info.personalId == info.knbId) {
                mutableUiState.value = KnbLoadState.Success(info)
                mutableKnbInfo.value = info
            } else {
                val personal = fetchKnbInfo(info.personalId!!)
                mutableUiState.value = KnbLoadState.Success(personal)
                mutableKnbInfo.value = personal
                if (personal.isOwnedBySelf()) {
                    mutableSaveState.value = KnbState.Knbs(personal, info)
                }
            }
        }
        // Earlier assignments in the block may already have run before the error, so they are
        // overwritten here. Network errors show an error state. Any other error shows a
        // placeholder with an empty name. The failure is still returned.
        result.exceptionOrNull()?.let { error ->
            error.printStackTrace()
            if (error is java.io.IOException) {
                mutableUiState.value = KnbLoadState.Error(SocketTimeoutException())
            } else {
                mutableUiState.value = KnbLoadState.Success(
                    KnbInfo(
                        knbId = info.knbId,
                        knbName = "",
                        knbStatus = 3,
                        publishStatus = 0,
                        isSelf = 1
                    )
                )
            }
        }
        return result
    }

    suspend fun loadKnbInfo(knbId: String): Result<Result<Unit>> = runCatching {
        mutableUiState.value = KnbLoadState.IdleState
        // The delay runs alongside the fetch, so loading lasts max(fetch, 500 ms). A 200 ms fetch
        // shows loading for 500 ms, and an 800 ms fetch for 800 ms.
        val minLoading = viewModelScope.async {
            delay(500L)
        }
        val info = fetchKnbInfo(knbId)
        minLoading.await()
        resolveKnbInfo(info)
    }.onFailure {
        mutableUiState.value = KnbLoadState.Error(it)
    }

    /**
     * The signed-in user owns the records shown; each change of vip info (sign-in, sign-out, a
     * retry) loads the knowledge base of the screen's arguments again.
     */
    fun updateVipInfo(vipInfo: VipInfo?) {
        mutableUserId.value = vipInfo?.userId ?: 0L
        reload()
    }

    /**
     * Loads the knowledge base of the screen's arguments again (also after it was managed
     * elsewhere).
     */
    fun reload() {
        viewModelScope.launch {
            val knb = savedStateHandle.get<KnbInfo>("arg_kb")
            val knbId = savedStateHandle.get<String>("arg_kb_id")
            val knbKey = savedStateHandle.get<String>("arg_kb_key")
            when {
                knb != null -> resolveKnbInfo(knb)
                knbId != null -> loadKnbInfo(knbId)
                knbKey != null -> fetchRecordResult(knbKey)
                    .onSuccess { share -> share.knbInfo?.let { resolveKnbInfo(it) } }
                    .onFailure { mutableUiState.value = KnbLoadState.Error(it) }
            }
        }
    }

    fun stop() {
        viewModelScope.launch { stopSearch() }
    }

    suspend fun stopSearch() {
        // Joining first means the stopped record is stored before the state is reset.
        searchJob?.cancelAndJoin()
        mutableSearchState.value = RecordState.Empty
    }

    companion object
}
