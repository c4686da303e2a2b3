/*
 * Turns each emitted sync error code into a toast; nothing shows if the fragment has lost its
 * context.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.showToast

internal class SyncErrorCollector(private val fragment: KnowledgeFragment) :
    FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // Map the sync error code to a toast message
        fragment.context?.showToast(
            when (value) {
                // Listed codes pick specific messages; any other code, including null, gets the
                // network error text.
                100511,
                100520                            -> R.string.rag_toast_sync_doc_count_limited
                100506,
                100507,
                100512,
                100513                            -> R.string.rag_toast_sync_too_much_tokens

                else                              -> R.string.rag_ai_rag_network_error
            }
        )
    }
}
