/*
 * Pairs a KnbInfo with per-row permission flags and one of four sync states.
 */
package com.bd.librag

data class KnbInfoHeader(
    val knb: KnbInfo,
    val allowChat: Boolean,
    val allowPublish: Boolean,
    val allowAddDoc: Boolean,
    val allowEdit: Boolean,
    val syncState: SyncState
) {
    enum class SyncState {
        SYNCED,
        CHANGED,
        SYNCING,
        FAILED
    }
}
