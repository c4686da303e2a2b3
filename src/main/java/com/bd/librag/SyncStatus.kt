package com.bd.librag

sealed interface SyncStatus {
    /** This kb has a pending sync operation, but has not executed. */
    object Pending : SyncStatus
    /** This kb has a sync operation that is currently executing and has not yet completed. */
    data class Syncing(val knbId: String) : SyncStatus
    /** This kb has a sync operation that completed successfully. */
    object Completed : SyncStatus
    /** This kb has a sync operation that failed. */
    class Failed (
        val failReason: Int?,
        private val error: Throwable? = null,
    ) : SyncStatus
    object Unchanged : SyncStatus
    object Unknown : SyncStatus
}
