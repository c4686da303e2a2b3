/*
 * Pairs a KnbInfo with four allow flags and its sync status, which is one of four SyncState
 * values.
 */
package com.bd.librag

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class KnbInfoHeader(
    val knb: KnbInfo,
    val allowChat: Boolean,
    val allowPublish: Boolean,
    val allowAddDoc: Boolean,
    val allowEdit: Boolean,
    val syncState: SyncState,
) {
    enum class SyncState {
        SYNCED,
        CHANGED,
        SYNCING,
        FAILED,
    }
}
