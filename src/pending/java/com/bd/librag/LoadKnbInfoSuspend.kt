/*
 * Suspends on the view model's fetchKnbInfo, then passes the fetched result to setKnbInfo.
 */
package com.bd.librag

internal suspend fun KnowledgeFragment.loadKnbInfo(info: KnbInfo) {
    val result = getKnowledgeViewModel().fetchKnbInfo(info)
    getKnowledgeViewModel().setKnbInfo(result)
}
