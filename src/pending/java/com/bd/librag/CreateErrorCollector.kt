/*
 * Reacts to every emitted integer, whatever its value, by toasting the sensitive knowledge-base
 * name error and then leaving the screen.
 */
package com.bd.librag

import kotlinx.coroutines.flow.FlowCollector

class CreateErrorCollector(private val fragment: KnowledgeFragment) : FlowCollector<Int> {
    private suspend fun showSensitiveNameError(code: Int) {
        // No toast without a context, yet the back press below still runs if an activity exists.
        fragment.context?.apply {
            val toast = fragment.getString(R.string.rag_err_create_sensitive_knb_name)
            ToastUtils.showToast(this, toast)
        }
        fragment.activity?.onBackPressed()
    }

    override suspend fun emit(value: Int) {
        showSensitiveNameError(value)
    }
}
