/*
 * Collects knowledge-base creation errors from the view model and handles each one by showing the
 * sensitive-name toast and leaving the screen.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.showToast

private class ObserveKnbCreateError(
    private val fragment: KnowledgeFragment
) {
    suspend operator fun invoke() {
        fragment.knowledgeViewModel.knbCreateErrorFlow()
            .collect(KnbCreateErrorCollector(fragment))
    }

    private class KnbCreateErrorCollector(
        private val fragment: KnowledgeFragment
    ) : FlowCollector<Int> {
        /**
         * The emitted code is ignored. The toast is skipped when there is no context, but back is
         * still pressed if there is an activity.
         */
        override suspend fun emit(value: Int) {
            fragment.context?.let { ctx ->
                ctx.showToast(fragment.getString(R.string.rag_err_create_sensitive_knb_name))
            }
            fragment.activity?.onBackPressed()
        }
    }
}
