/*
 * Suspends while forwarding sync successes to the success-toast collector.
 */
package com.bd.librag

internal suspend fun collectSyncSuccess(fragment: KnowledgeFragment) {
    fragment.syncViewModel.syncSuccessFlow.collect(SyncSuccessCollector(fragment))
}
