/*
 * Subscribes to a knowledge base: updates it through the view model, confirms with a toast, stores
 * the returned info and finally reports a click event.
 */
package com.bd.librag

import android.widget.Toast

class SubscribeKnbJob(private val fragment: KnowledgeFragment, private val knbInfo: KnbInfo) {
    suspend operator fun invoke() {
        // Shadows the constructor parameter, so the value stored below is the update's result
        // rather than the input.
        val knbInfo = fragment.getKnowledgeViewModel().updateKnb(knbInfo)
        // requireContext throws if the fragment is detached by now, which skips storing and
        // reporting.
        fragment.requireContext().let {
            val msg = fragment.getString(R.string.rag_kb_subscribe_success)
            CustomToast.makeText(it, msg, Toast.LENGTH_SHORT).show()
        }
        fragment.getKnowledgeViewModel().setKnbInfo(knbInfo)
        AiEventReporter.reportEvent("knb_home_page_click", "favorite_button", "knb_home_page", null, null)
    }
}
