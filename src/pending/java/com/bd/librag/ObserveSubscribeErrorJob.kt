package com.bd.librag

/**
 * Feeds each errorCount emission to CreateErrorCollector, which toasts the sensitive-name error
 * and goes back.
 */
class ObserveSubscribeErrorJob(private val fragment: KnowledgeFragment) {
    suspend operator fun invoke() {
        fragment.getKnowledgeViewModel().errorCount.collect(CreateErrorCollector(fragment))
    }
}
