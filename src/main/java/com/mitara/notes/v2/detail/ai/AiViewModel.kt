/*
 * Streams AI compose results into a StateFlow of AiState. requestAi cancels the previous job and
 * remembers the outgoing state if it has notes. It then runs the generate flow through
 * timeoutEach, sampleKeepLast, animateDetailResult gated on pause, and emitLastOnCompletion. A
 * scan folds each Result into Loading, Success or error states. reset and pauseRequest share
 * requestJob with requestAi, and an init collector calls the application's stateProvider once the
 * state settles.
 */
package com.mitara.notes.v2.detail.ai

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.createAIComposeService
import com.mitara.notes.NotesApplication
import com.mitara.notes.v2.detail.ai.AiState.Cancelled
import com.mitara.notes.v2.detail.ai.AiState.Success
import com.mitara.notes.v2.detail.ai.AiState.Empty
import com.mitara.notes.v2.detail.ai.AiState.ErrBusiness
import com.mitara.notes.v2.detail.ai.AiState.ErrNetwork
import com.mitara.notes.v2.detail.ai.AiState.Loading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import com.mitara.aiwriter.domain.entity.AIComposeParam
import unnamed.AiComposeUsecaseSseImpl
import unnamed.ApiException
import com.mitara.aiwriter.domain.entity.SmtNoteContent
import unnamed.animateDetailResult
import unnamed.emitLastOnCompletion
import unnamed.NoteLog.logDebug
import unnamed.NoteLog.logThrowable
import unnamed.sampleKeepLast
import unnamed.timeoutEach

class AiViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object

    // 上一次带有数据的状态
    private var lastData: AiState? = null

    private val stateFlow = MutableStateFlow<AiState>(Empty)

    /**
     * Drops lastData too, so a later business error cannot borrow notes from a request made before
     * the reset.
     */
    fun reset() {
        lastData = null
        requestJob?.cancel()
        stateFlow.value = Empty
    }

    private var requestJob: Job? = null
    /**
     * Keeps the current param and notesData inside Cancelled, so partial content survives the
     * pause.
     */
    fun pauseRequest() {
        requestJob?.cancel()
        stateFlow.value = Cancelled(stateFlow.value.param, stateFlow.value.notesData)
    }

    val state = stateFlow.asStateFlow()
    private val aiSource = AiComposeUsecaseSseImpl(
        AIComposeService.createAIComposeService()
    )

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // On a StateFlow, debounce runs execute only after the state has stayed unchanged for
            // 1000 ms, so a burst of streamed updates gives one call.
            stateFlow.debounce(1000L)
                .collect {
                    NotesApplication.getInstance().stateProvider?.execute()
                }
        }
    }

    fun requestAi(param: AIComposeParam, pause: StateFlow<Boolean>) {
        logDebug("request ai param: $param")
        requestJob?.cancel()
        // Read before the new job starts, because the scan's first emission replaces the value
        // with Loading.
        val old = stateFlow.value
        if (old.notesData != null) {
            lastData = old
        }
        requestJob = viewModelScope.launch {
            // Holds the last element emitted downstream; it is the starting point for
            // animateDetailResult.
            var lastEle: Result<SmtNoteContent>? = null
            aiSource.generate(param)
                .timeoutEach(15_000)
                .catch {
                    // Only timeouts become a failure Result, which the scan turns into ErrNetwork;
                    // any other exception is rethrown and ends the job.
                    if (it is TimeoutCancellationException) {
                        emit(Result.failure(it))
                    } else {
                        throw it
                    }
                }.sampleKeepLast(300L)
                .transform { outer ->
                    lastEle.animateDetailResult(outer).collect {
                        // Suspends each animated step while pause is true, so pausing here stalls
                        // the stream without cancelling it.
                        pause.first { p -> !p }
                        emit(it)
                    }
                }
                .onEach { lastEle = it }
                .emitLastOnCompletion { lastEle ->
                    if (lastEle.isSuccess) {
                        // After a successful final element, the empty marker lets the scan emit a
                        // closing Success with false that reuses the previous notes.
                        emit(AiNoteMapper.getEmptyResult())
                    }
                }
                .scan<Result<SmtNoteContent>, AiState>(Loading(param)) { last, ele ->
                    val lastHasData = last.notesData
                    if (AiNoteMapper.isEmptyResult(ele) && lastHasData != null) {
                        // 返回空结果时，套用上一笔的数据
                        return@scan Success(param, lastHasData, false)
                    }
                    ele.exceptionOrNull()?.let {
                        logThrowable(it)
                        // Business errors may recover old notes through mergeWithLastData; other
                        // failures keep the notes of the previous state.
                        if (it is ApiException) {
                            mergeWithLastData(ErrBusiness(param = param, it.code, lastHasData))
                        } else {
                            ErrNetwork(param, it, lastHasData)
                        }
                    } ?: Success(param, AiNoteMapper.toNote(ele.getOrThrow()))
                }
                .collect(stateFlow)
        }
    }

    // 可重试的业务错误且参数相同时，合并上一笔的状态数据到 ErrBusiness 中
    private fun mergeWithLastData(current: AiState): AiState {
        val lastHasData = lastData ?: return current
        val lastCont = lastHasData.notesData
        // Ignores retry, so params differing only by retry, for example 1 versus 0, count as the
        // same request.
        val isSameParam: Boolean = current.param.copy(retry = 0) == lastHasData.param.copy(retry = 0)
        // Only a retryable ErrBusiness with stored notes and the same param gets lastCont; every
        // other state is returned unchanged.
        return when (current) {
            is ErrBusiness -> if (AiNoteMapper.isRetryableError(current) && lastCont != null && isSameParam) current.copy(
                notesData = lastCont
            ) else current
            else -> current
        }
    }
}
