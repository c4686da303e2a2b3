package com.bd.librag

import unnamed.SyncState

internal fun SyncState.toUiState(): SyncStatus? = mapState(this)

/**
 * A status outside 0, 1 and 2 yields null rather than a state.
 */
private fun mapState(progress: SyncState): SyncStatus? = when (progress.status()) {
    0 -> SyncStatus.Unknown
    1 -> SyncStatus.Syncing(progress.data())
    2 -> SyncStatus.Failed(progress.errorCode())
    else -> null
}
