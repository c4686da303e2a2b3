/*
 * Fetches updated knowledge-base info through the fragment's view model, toasts success, stores
 * the new info back in the view model, then reports a click event. If the fetch throws, none of
 * the later steps run.
 */
package com.bd.librag

import android.widget.Toast
import unnamed.AiEventReporter
import unnamed.ToastHelper

internal class SubscribeKnbCoroutine(
    private val fragment: KnowledgeFragment,
    private val knbInfo: KnbInfo
) {
    suspend operator fun invoke() {
        val newKnb: KnbInfo = fragment.knowledgeViewModel.fetchKnbInfo(knbInfo)
        ToastHelper
            .info(
                fragment.requireContext(),
                fragment.getString(R.string.rag_kb_subscribe_success),
                Toast.LENGTH_SHORT
            ).show()
        fragment.knowledgeViewModel.updateKnbInfo(newKnb)
        AiEventReporter.reportEvent(
            "knb_home_page_click",
            "favorite_button",
            "knb_home_page",
            null,
            null
        )
    }
}
