/*
 * Collects sensitive-name errors from the view model and handles each one by showing a toast and
 * going back.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.showToast

private class ObserveSensitiveNameError(
    private val fragment: KnowledgeFragment
) {
    /**
     * Suspends for as long as the flow keeps emitting.
     */
    suspend operator fun invoke() {
        fragment.knowledgeViewModel.sensitiveNameErrorFlow()
            .collect(SensitiveNameErrorCollector(fragment))
    }

    private class SensitiveNameErrorCollector(
        private val fragment: KnowledgeFragment
    ) : FlowCollector<Int> {
        /**
         * The code is ignored. A missing context skips only the toast, and a missing activity
         * skips only going back.
         */
        override suspend fun emit(value: Int) {
            fragment.context?.let { ctx ->
                ctx.showToast(fragment.getString(R.string.rag_err_create_sensitive_knb_name))
            }
            fragment.activity?.onBackPressed()
        }
    }
}
