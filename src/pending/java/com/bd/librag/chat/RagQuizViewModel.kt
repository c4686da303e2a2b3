package com.bd.librag.chat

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
import com.bd.librag.KnbInfo
import com.bd.librag.KnbResult
import com.bd.librag.KnbState
import com.bd.librag.RecordState
import com.bd.ragdb.RAGRecordDatabase
import com.mitara.aiwriter.service.AIComposeSSEAPITTNet
import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.createAIComposeService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.NoteLog
import unnamed.RagKnbRepository
import unnamed.SelectState
import unnamed.VipInfoManager
import unnamed.toQuizRecord

@HiltViewModel
class RagQuizViewModel @Inject constructor(
    private val database: RAGRecordDatabase,
    private val savedStateHandle: SavedStateHandle,
    private val repository: RagKnbRepository
) : ViewModel() {
    companion object

    private val state = MutableStateFlow<RecordState>(RecordState.Empty)

    private val stateFlow: StateFlow<RecordState> = state

    /**
     * The cast only works because stateFlow is the MutableStateFlow above. Only Active states get
     * through.
     */
    private val activeState: Flow<RecordState> =
        (stateFlow as MutableSharedFlow<RecordState>).asSharedFlow().filter { it is RecordState.Present }

    // Id of the record held by the current state, -1 until one is set
    private val userIdState = stateFlow
        .filter { it != RecordState.Empty }
        .map { it.record.recordId }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            -1L
        )

    private val genRecord = MutableStateFlow(SelectState(false))

    private val selectState: StateFlow<SelectState> = genRecord

    private val _vipInfo = MutableStateFlow<KnbState>(KnbState.Idle)
    private val vipInfo = _vipInfo.asStateFlow()

    // Emits the current size of the selection list and every later size change
    private val pageSize: Flow<Int> = selectState
        .map { it.selections }
        .flatMapLatest { items ->
            callbackFlow {
                // Sends the current size first, so collectors get a value before any change.
                send(items.size)
                items.setSizeListener { _, newSize -> trySend(newSize) }
                // flatMapLatest closes this block when the selection list is replaced or
                // collection stops, so the old list is cleared and loses its listener.
                awaitClose {
                    items.clear()
                    items.setSizeListener(null)
                }
            }
        }

    /**
     * recordsFlow starts nothing until this first holds a Success.
     */
    private val _result = MutableStateFlow<KnbResult>(KnbResult.Loading)
    private val result = _result.asStateFlow()

    private val _knbInfo = MutableStateFlow<KnbInfo?>(null)
    private val knbInfo: StateFlow<KnbInfo?> = _knbInfo

    // Divider values keyed by the id of the record they are placed before
    private val vdMap = MutableStateFlow(hashMapOf<Long, Int>())

    /**
     * Paging restarts on every successful result or vip change. With no vip info the user id is
     * -1.
     */
    private val recordsFlow: Flow<PagingData<QuizListItem>> = combine(
        combine(
            _result.filter { it is KnbResult.Success }.map { it.knb },
            VipInfoManager.vipInfoFlow
        ) { knb, vip ->
            knb to vip
        }.flatMapLatest { (knb, vip) ->
            pagingFlow(vip?.userId ?: -1L, knb)
        },
        vdMap
    ) { pagingData, vd ->
        pagingData.insertSeparators<QuizListItem.Record, QuizListItem> { _, after ->
            // Key -999 holds the divider placed after the last item
            if (after == null && vd.containsKey(-999L)) {
                return@insertSeparators QuizListItem.Divider(vd[-999L]!!)
            }
            val recordId = after?.record?.recordId
            if (recordId != null && vd.containsKey(recordId)) {
                QuizListItem.Divider(vd[recordId]!!)
            } else {
                null
            }
        }
    }

    private val pager: AIComposeService = AIComposeService.createAIComposeService(
        AIComposeSSEAPITTNet.ragQuizUrl
    )

    private fun pagingFlow(userId: Long, queryKnbInfo: KnbInfo?): Flow<PagingData<QuizListItem.Record>> {
        val knbId = queryKnbInfo?.knbId ?: ""
        return combine(
            Pager(
                PagingConfig(pageSize = 20, initialLoadSize = 20)
            ) {
                // Own knowledge bases are queried with the app id, others without it.
                if (queryKnbInfo?.isOwnedBySelf() == true) {
                    database.getRagRecordDao().pageRecordsByOwner(userId, knbId)
                } else {
                    database.getRagRecordDao().pageRecordsByKnowledge(userId, knbId)
                }
            }.flow
                .map { data -> data.map { QuizListItem.Record(it.toQuizRecord()) } }
                .cachedIn(viewModelScope),
            state
        ) { data, state ->
            val genRecord = if (state == RecordState.Empty) null else state.record
            // The state's record is dropped from the pages so it shows only once, pinned at the
            // top below.
            data.filter { it.record?.recordId != state.record.recordId }
                .insertSeparators { before, after ->
                    // At the top of the list, put the state's record first or mark the first item if it is the current one
                    if (before == null) {
                        if (genRecord != null) {
                            // While a record is pinned, the first paged item must not look
                            // selected.
                            after?.isSelected = false
                            return@insertSeparators QuizListItem.Record(genRecord, true)
                        }
                        if (after != null) {
                            val record = after.record
                            // userIdState keeps the last non-empty id after state goes back to
                            // Empty, so the first item is marked when it is the last record held.
                            after.isSelected = record != null && record.recordId == userIdState.value
                        }
                    }
                    null
                }
        }
    }

    /**
     * On failure the result and knbInfo keep their old values.
     */
    suspend fun loadKnbInfo(knbInfo: KnbInfo) {
        try {
            val favorite = repository.favoriteKnb(knbInfo)
            _result.value = KnbResult.Success(favorite)
            _knbInfo.value = favorite
        } catch (e: Exception) {
            NoteLog.logThrowable(e)
        }
    }

    fun getResult(): StateFlow<KnbResult> = result

    /**
     * Any value written here reaches recordsFlow, but only a Success restarts paging.
     */
    fun getMutableResult(): MutableStateFlow<KnbResult> = _result
}
