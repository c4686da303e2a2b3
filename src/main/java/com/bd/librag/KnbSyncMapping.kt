package com.bd.librag

import unnamed.KnbSnoteSyncStatus

/**
 * Maps a KnbSnoteSyncStatus record to the business KnbSyncState sealed interface.
 * Syncing(knbId) is created using KnbSnoteSyncStatus.knbId.
 *
 * Status codes:
 * - 1 -> KnbSyncState.Syncing(knbId)
 * - 2 -> KnbSyncState.Failed(failReason)
 * - 0 -> KnbSyncState.Clean
 * - any other code -> null
 */
fun KnbSnoteSyncStatus.toKnbSyncState(): KnbSyncState? {
    // Modified, Uploaded and Synced are never produced here; callers must handle the null from
    // unknown codes.
    return when (syncStatus) {
        1 -> KnbSyncState.Syncing(knbId)
        2 -> KnbSyncState.Failed(failReason = failReason)
        0 -> KnbSyncState.Clean
        else -> null
    }
}
