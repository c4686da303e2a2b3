/*
 * Drives a knowledge-base note-sync screen through one SyncStatus state flow and three one-shot
 * event flows. Each public action proceeds only from certain states: Pending for fetchSyncStatus,
 * Unknown for detectKnbSnoteChanged, Unchanged or Failed for syncKnbSnote. Entering Syncing starts
 * a poll in init that re-reads the remote result every second until the state leaves Syncing.
 */
package com.bd.librag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.KnbDocRepository
import unnamed.KnbPermissionChecker
import unnamed.KnbRequestService
import unnamed.NoteLog
import unnamed.KnbSyncService
import unnamed.isVipLimitCode

/**
 * Each action keeps its own Job so a new call can cancel an older coroutine of the same kind.
 */
@HiltViewModel
internal class KnbSnoteSyncViewModel @Inject constructor(
    private val ucDetectSnoteChange: KnbPermissionChecker,
    private val ucGetSyncStatus: KnbRequestService,
    private val ucSyncSnotes: KnbSyncService,
    private val docRepo: KnbDocRepository
) : ViewModel() {
    companion object {
        private const val TAG = "KnbSnoteSyncVM"
    }

    private var fetchSyncStatusJob: Job? = null
    private var detectSnoteChangeJob: Job? = null
    private var syncSnoteJob: Job? = null

    /**
     * Starts as Pending, the only state fetchSyncStatus accepts; setting an equal value emits
     * nothing.
     */
    private val uiState = MutableStateFlow<SyncStatus>(SyncStatus.Pending)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * No replay and one slot dropping the oldest means tryEmit never suspends, but an event sent
     * while nothing collects is lost.
     */
    private val syncStatusChannel = MutableSharedFlow<SyncStatus.Failed>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val syncStatusFlow = syncStatusChannel.asSharedFlow()

    /**
     * Holds a failure reason code, or null when syncKnb itself failed.
     */
    private val errorCodeChannel = MutableSharedFlow<Int?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val errorCodeFlow = errorCodeChannel.asSharedFlow()
    private val syncDoneChannel = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val syncDoneFlow = syncDoneChannel.asSharedFlow()

    init {
        uiStateFlow
            .onEach {
                NoteLog.logInfoTag(
                    TAG,
                    "[UIState] updates =>: " +
                            "[${it::class.java.simpleName}]"
                )
            }.launchIn(viewModelScope)

        // distinctUntilChanged reduces updates to entering or leaving Syncing, and mapLatest
        // cancels a running pullSyncStatus once the state stops being Syncing, so one poll runs at
        // a time.
        uiStateFlow.map { it is SyncStatus.Syncing }
            .distinctUntilChanged()
            .mapLatest {
                if (it) {
                    val syncStatus = uiStateFlow.value
                    if (syncStatus is SyncStatus.Syncing && syncStatus.knbId != null) {
                        NoteLog.logInfoTag(TAG, "syncing, pull sync status")
                        pullSyncStatus(syncStatus.knbId)
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * A missing or failed remote result falls back to the current state, so the loop polls again
     * unchanged.
     */
    private suspend fun pullSyncStatus(knbId: String) {
        var kbId = knbId
        delay(2_000L )
        while (uiState.value is SyncStatus.Syncing) {
            NoteLog.logInfoTag(TAG, "pullSyncStatus: $kbId")
            val status = ucGetSyncStatus.fetchKnbResult(knbId = kbId).map { it.toUiState() }.getOrNull()
            val uiStatus = status ?: uiState.value

            // Unknown counts as remote sync finished: local docs are refreshed, then syncDoneFlow
            // fires and the state leaves Syncing.
            if (uiStatus is SyncStatus.Unknown) {
                delay(2_000L)

                var syncDocsResult = docRepo.syncKnbDocs(kbId)
                // The loop only ends on success or when mapLatest cancels this coroutine.
                while (syncDocsResult.isFailure) {
                    // retry it.

                    NoteLog.logErrorTag(TAG, "pullSyncStatus, fetchKnbDocs failed: ${syncDocsResult.exceptionOrNull()}, retry later")
                    delay(2_000L)
                    syncDocsResult = docRepo.syncKnbDocs(kbId)
                }
                syncDoneChannel.tryEmit(Unit)

                uiState.update { uiStatus }
                delay(1_000L)
                continue
            }

            // A vip-limit reason goes out whole on syncStatusFlow, any other non-null reason as a
            // bare code on errorCodeFlow, and a null reason sends nothing.
            if (uiStatus is SyncStatus.Failed) {
                val reason    = uiStatus.failReason
                if (reason != null && reason.isVipLimitCode()) {
                    NoteLog.logInfoTag(TAG, "pullSyncStatus, sync failed, try promote vip")
                    syncStatusChannel.tryEmit(uiStatus)
                } else if (reason != null) {
                    errorCodeChannel.tryEmit(reason)
                }
            }

            // A state other than Syncing ends the loop at its next check.
            uiState.update { uiStatus }
            delay(1_000L)
        }
    }

    fun fetchSyncStatus(knbId: String) {
        NoteLog.logInfoTag(TAG, "[action] getKnbSnoteSyncStatus: $knbId")
        // A failed fetch leaves the state Pending, so the call may repeat; cancelling the old job
        // keeps repeats from overlapping.
        if (uiState.value != SyncStatus.Pending) {
            NoteLog.logInfoTag(TAG,
                "getKnbSnoteSyncStatus, fast return on uiState [${uiState.value::class.java.simpleName}]: knb=$knbId")
            return
        }

        // stop the previous status fetch if there is any
        fetchSyncStatusJob?.cancel()
        fetchSyncStatusJob = viewModelScope.launch {
            // then fetch sync status
            val status = ucGetSyncStatus.fetchKnbResult(knbId = knbId).map { it.toUiState() }.getOrNull() ?: uiState.value
            uiState.update { status }
        }
    }

    fun detectKnbSnoteChanged(knbId: String) {
        NoteLog.logInfoTag(TAG, "[action] detectKnbSnoteChanged: $knbId")
        if (uiState.value != SyncStatus.Unknown) {
            NoteLog.logInfoTag(TAG, "detectKnbSnoteChanged, fast return on uiState [${uiState.value::class.java.simpleName}]: knb=$knbId")
            return
        }

        detectSnoteChangeJob?.cancel()
        detectSnoteChangeJob = viewModelScope.launch {
            // While the check runs the state is Completed, so repeat calls fast-return.
            uiState.update { SyncStatus.Completed }

            // A null Result, a failure or false all mean Unknown; only true gives Unchanged, which
            // syncKnbSnote requires.
            val success = ucDetectSnoteChange.hasKnbPermission(knbId)?.getOrNull() == true
            val newState = if (success) SyncStatus.Unchanged else SyncStatus.Unknown
            uiState.update { newState }
        }
    }

    fun syncKnbSnote(knbId: String) {
        NoteLog.logInfoTag(TAG, "[action] syncKnbSnote: $knbId")
        if (syncSnoteJob?.isActive == true) {
            NoteLog.logInfoTag(TAG, "syncKnbSnote, fast return on active sync job: knb=$knbId")
            return
        }
        // Failed is accepted so a sync can be retried after an error.
        if (uiState.value != SyncStatus.Unchanged && uiState.value !is SyncStatus.Failed) {
            NoteLog.logInfoTag(TAG, "syncKnbSnote, fast return on uiState [${uiState.value::class.java.simpleName}]: knb=$knbId")
            return
        }

        // stop the previous sync if there is any
        syncSnoteJob?.cancel()
        // and start syncing snotes

        syncSnoteJob = viewModelScope.launch {

            // Entering Syncing with a knbId starts pullSyncStatus from init.
            uiState.update { SyncStatus.Syncing(knbId) }

            // A success whose toUiState is null keeps the current state, so polling goes on if it
            // is still Syncing; a failure emits null on errorCodeFlow and becomes Failed with a
            // null first argument, which ends polling and allows a retry.
            val newUiState = ucSyncSnotes.syncKnb(knbId)
                .fold(
                    { it.toUiState() ?: uiState.value },
                    { error ->
                        errorCodeChannel.tryEmit(null)
                        SyncStatus.Failed(null, error)
                    },
                )

            uiState.update { newUiState }
        }
    }
}
