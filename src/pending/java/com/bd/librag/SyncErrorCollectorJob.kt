/*
 * Suspends while forwarding the fragment's sync errors to the toast collector.
 */
package com.bd.librag

internal suspend fun collectSyncError(fragment: KnowledgeFragment) {
    fragment.syncViewModel.syncErrorFlow.collect(SyncErrorCollector(fragment))
}
