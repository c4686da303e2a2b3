/*
 * Suspends while routing each VIP-state failure to the hint collector.
 */
package com.bd.librag

internal suspend fun collectVipState(fragment: KnowledgeFragment) {
    fragment.syncViewModel.vipStateFlow.collect(VipHintCollector(fragment))
}
