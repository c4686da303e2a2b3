/*
 * Subscribes via the view model, toasts success, then notifies the fragment with the returned
 * info. If subscribe throws, both steps are skipped.
 */
package com.bd.librag

import unnamed.showToast

class SubscribeAction(
    private val fragment: KBControllerFragment,
    private val info: KnbInfo,
) {

    suspend operator fun invoke() {
        val newInfo = fragment.kbViewModel().subscribe(info)
        fragment.requireContext().showToast(R.string.rag_kb_subscribe_success)
        fragment.notifyKbChanged(newInfo)
    }
}
