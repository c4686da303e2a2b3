/*
 * Maps syncStatus codes to SyncStatus: 0 gives Unknown, 1 gives Syncing with knbId, 2 gives Failed
 * with failReason, and any other code gives null.
 */
package com.bd.librag

import unnamed.KnbSnoteSyncStatus

internal fun KnbSnoteSyncStatus.toUiState(): SyncStatus? = mapState(this)

private fun mapState(progress: KnbSnoteSyncStatus): SyncStatus? = when (progress.syncStatus) {
    0 -> SyncStatus.Unknown
    1 -> SyncStatus.Syncing(progress.knbId)
    2 -> SyncStatus.Failed(progress.failReason)
    else -> null
}
