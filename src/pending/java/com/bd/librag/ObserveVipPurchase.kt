/*
 * Opens the buy-VIP dialog each time the sync view model emits a purchase event.
 */
package com.bd.librag

import com.bd.ai.NavHandler
import kotlinx.coroutines.flow.FlowCollector

private class ObserveVipPurchase(
    private val fragment: KnowledgeFragment
) {
    suspend operator fun invoke() {
        fragment.knbSnoteSyncViewModel.vipPurchaseFlow()
            .collect(VipPurchaseCollector(fragment))
    }

    private class VipPurchaseCollector(
        private val fragment: KnowledgeFragment
    ) : FlowCollector<SyncStatus.VipPurchaseEvent> {
        override suspend fun emit(value: SyncStatus.VipPurchaseEvent) {
            // The source joins a fixed page tag and the fragment's last click source with a comma.
            // requireActivity throws if the fragment is detached.
            NavHandler.showBuyVipDialog(
                fragment.requireActivity(),
                "knb_home_page," + fragment.lastClickSource,
                true,
                hintStr = fragment.getString(R.string.rag_buy_vip_hint)
            )
        }
    }
}
