/*
 * Collects the view model's selected-document flow with a BuyVipHintCollector bound to this
 * fragment.
 */
package com.bd.librag

internal suspend fun KnowledgeFragment.collectVipHint() {
    getKnowledgeViewModel().getSelectedDoc().collect(BuyVipHintCollector(this))
}
