/*
 * Sync states; Syncing carries the id being synced, and Failed carries an optional reason code and
 * a private error.
 */
package com.bd.librag

sealed interface KnbSyncState {
    data class Syncing(val knbId: String) : KnbSyncState

    class Failed(val failReason: Int?, private val error: Throwable? = null) : KnbSyncState

    object Clean : KnbSyncState

    object Modified : KnbSyncState

    object Uploaded : KnbSyncState

    object Synced : KnbSyncState
}
