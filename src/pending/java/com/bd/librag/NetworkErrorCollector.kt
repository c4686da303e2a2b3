/*
 * Shows a network-error toast for every value emitted on the collected flow, whatever the value
 * holds.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UiDocInfo
import unnamed.toast

internal class NetworkErrorCollector<T>(private val fragment: KnowledgeFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collectNetworkError(value as UiDocInfo)
    }

    suspend fun collectNetworkError(info: UiDocInfo) {
        // No toast appears when the fragment has no context, for example after it is detached.
        fragment.context?.let { it.toast(R.string.rag_ai_rag_network_error) }
    }
}
