/*
 * Applies a SelectionState to the record screen: while selecting, the input layout is hidden and
 * the select action bar shown, otherwise the reverse. The state also goes to the fragment's
 * adapter.
 */
package com.bd.librag

import android.view.View
import com.bd.librag.databinding.FragmentRagRecordBinding
import unnamed.SelectionState

internal class VisibilityUpdateContinuation(
    private val binding: FragmentRagRecordBinding,
    private val fragment: RAGRecordFragment,
    private val callback: RecordBackPressedCallback
) : suspend (SelectionState) -> Unit {

    override suspend fun invoke(p1: SelectionState) {
        binding.inputLayout.root.visibility =
            if (p1.isSelecting) View.GONE else View.VISIBLE
        binding.selectActionBar.visibility =
            if (p1.isSelecting) View.VISIBLE else View.GONE
        fragment.ragRecordAdapter.setSelectionState(p1)
        // Enabled only during selection, so Back then leaves selection mode instead of getting the
        // default handling.
        callback.isEnabled = p1.isSelecting
    }

}
