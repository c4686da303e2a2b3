/*
 * Reacts to each document emitted on a flow in two steps: it records the document as the
 * fragment's selected document, then navigates through NavHandler with a buy-VIP hint.
 */
package com.bd.librag

import com.bd.ai.NavHandler
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UiDocInfo

internal class BuyVipHintCollector<T>(private val fragment: KnowledgeFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value must be a UiDocInfo, or this cast throws ClassCastException.
        collectDocInfo(value as UiDocInfo)
    }

    suspend fun collectDocInfo(info: UiDocInfo) {
        callSetSelectedDoc(fragment, info)
        val activity = fragment.requireActivity()
        // For example, a click source of "menu" becomes "knb_home_page,menu".
        val clickSrc = "knb_home_page," + callGetClickSource(fragment)
        NavHandler.navigate(activity, clickSrc, true, hint = fragment.getString(R.string.rag_buy_vip_hint))
    }
}
