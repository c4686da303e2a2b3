/*
 * Each failed sync status emitted triggers navigation with a route carrying the fragment's
 * clickSource and the buy-VIP hint; requireActivity throws if detached.
 */
package com.bd.librag

import com.bd.ai.NavHandler
import unnamed.FlowCollector

internal class VipHintCollector(private val fragment: KnowledgeFragment) :
    FlowCollector<SyncStatus.Failed> {
    override suspend fun emit(value: SyncStatus.Failed) {
        NavHandler.navigate(fragment.requireActivity(), "knb_home_page,${fragment.clickSource}",
            true, hint = fragment.getString(R.string.rag_buy_vip_hint))
    }
}
