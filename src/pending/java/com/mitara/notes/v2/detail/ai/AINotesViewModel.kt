/*
 * Runs one AI writer request at a time and publishes its progress as a StateFlow of AiState.
 * sendRequest cancels any running job and remembers the last state that held data. It then passes
 * the client's response flow through a timeout, throttling, pause gating and a scan that folds
 * each Result into Success, Error or Failure, collected into uiState. cancelRequest and clearState
 * both stop the job, and clearState also forgets the remembered data.
 */
package com.mitara.notes.v2.detail.ai

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mitara.aiwriter.service.AiWriterServiceFactory
import com.mitara.aiwriter.service.AiWriterServiceType
import com.mitara.notes.NotesApplication
import unnamed.AiWriterClient
import unnamed.AiWriterParam
import unnamed.AiWriterResponse
import unnamed.AiWriterSource
import unnamed.Dispatchers
import unnamed.FlowTimeoutException
import unnamed.Job
import unnamed.Logger
import unnamed.MutableStateFlow
import unnamed.NetworkException
import unnamed.StateFlow
import unnamed.asStateFlow
import unnamed.catch
import unnamed.debounce
import unnamed.first
import unnamed.launch
import unnamed.onEach
import unnamed.onLast
import unnamed.progressTo
import unnamed.scan
import unnamed.throttle
import unnamed.timeout
import unnamed.transformLatest

class AINotesViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * The running request; every entry point cancels it before starting a new one or resetting
     * state.
     */
    private var job: Job? = null
    private val uiState = MutableStateFlow<AiState>(AiState.Idle)
    val uiStateFlow = uiState.asStateFlow()

    private val aiWriterClient: AiWriterSource = AiWriterClient(
        AiWriterServiceFactory.create(
            AiWriterServiceType.AI_WRITER_SERVICE_TEST
        )
    )
    /**
     * Snapshot of the state from before the current request, kept only if it carried data;
     * mergeLastData reads it.
     */
    private var lastDataState: AiState? = null

    companion object {}

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Stops the buoy animator once uiState has been debounced for 1000 ms.
            uiState.debounce(1000L).collect {
                NotesApplication.getApp().buoyManager()?.stopAnimator()
            }
        }
    }

    /**
     * Returns currentState unchanged unless it is an Error with an ignored code for the same
     * param, with data left over from an earlier run; then it returns a clone carrying that data,
     * so the earlier text stays visible.
     */
    private fun mergeLastData(currentState: AiState, lastDataState: AiState?): AiState {
        if (lastDataState == null) return currentState
        val lastData = lastDataState.data
        // params are compared with their requestIndex left out
        val sameParam = currentState.param.copy(requestIndex = 0) == lastDataState.param.copy(requestIndex = 0)
        if (currentState is AiState.Error && currentState.isIgnoredCode() && lastData != null && sameParam) {
            return currentState.cloneWithOldData(data = lastData)
        }
        return currentState
    }


    fun sendRequest(param: AiWriterParam, pause: StateFlow<Boolean>) {
        Logger.model("request ai param: $param")
        job?.cancel()
        // Only states with data are saved, so an Idle or empty state cannot replace an earlier
        // result.
        if (uiState.value.data != null) {
            lastDataState = uiState.value
        }
        job = viewModelScope.launch {
            var lastEle: Result<AiWriterResponse>? = null
            aiWriterClient.request(param)
                .timeout(15000L)
                .catch { e ->
                    if (e !is FlowTimeoutException) throw e
                    emit(Result.failure(e))
                }
                .throttle(300L)
                .transformLatest { value ->
                    lastEle.progressTo(value).collect { item ->
                        // holds each item back while paused
                        pause.first { !it }
                        emit(item)
                    }
                }
                .onEach {
                    // Saved so the next value's progressTo starts from this one.
                    lastEle = it
                }
                .onLast {
                    if (it.isSuccess) {
                        // After a successful last element, a marker result is appended.
                        emit(Result.success(getAiParamNeedFrozenCode()))
                    }
                }
                .scan<Result<AiWriterResponse>, AiState>(AiState.Mapper(param)) { a, b ->
                    val oldData = a.data
                    // The marker keeps the existing data rather than reading words.
                    if (b.isAiWriterParamNeedFrozenCode() && oldData != null) {
                        return@scan AiState.Success(param, oldData, false)
                    }
                    when (val e = b.exceptionOrNull()) {
                        null -> return@scan AiState.Success(param, b.getOrThrow().words)
                        else -> {
                            Logger.exception(e)
                            if (e is NetworkException) {
                                return@scan mergeLastData(AiState.Error(param, e.code, oldData), lastDataState)
                            }
                            return@scan AiState.Failure(param, e, oldData)
                        }
                    }
                }
                .collect(uiState)
        }

    }

    fun cancelRequest() {
        job?.cancel()
        // Keeps param and data but switches to Loading.
        uiState.value = AiState.Loading(uiState.value.param, uiState.value.data)
    }

    fun clearState() {
        lastDataState = null
        job?.cancel()
        uiState.value = AiState.Idle
    }
}
