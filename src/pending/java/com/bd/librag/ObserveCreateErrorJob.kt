/*
 * Suspends while collecting the view model's docDetail flow into a NetworkErrorCollector bound to
 * this fragment.
 */
package com.bd.librag

class ObserveCreateErrorJob(private val fragment: KnowledgeFragment) {
    suspend operator fun invoke() {
        fragment.getKnowledgeViewModel().docDetail.collect(NetworkErrorCollector(fragment))
    }
}
