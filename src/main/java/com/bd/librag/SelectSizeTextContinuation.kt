/*
 * Suspending callback that shows a count in the selectSize label through the fragment's string
 * resources.
 */
package com.bd.librag

import com.bd.librag.databinding.FragmentRagRecordBinding

internal class SelectSizeTextContinuation(
    private val binding: FragmentRagRecordBinding, private val fragment: RAGRecordFragment
) : suspend (Int) -> Unit {

    override suspend fun invoke(p1: Int) {
        // The Int is formatted as a string argument of rag_tip_select_size, so 3 fills the
        // placeholder with "3".
        binding.selectSize.text =
            fragment.getString(R.string.rag_tip_select_size, p1.toString())
    }

}
