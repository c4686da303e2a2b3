/*
 * Pushes the document list of each DocUiState into the adapter through submitList.
 */
package com.bd.librag

class DocListUpdater(private val docAdapter: DocAdapter) {
    suspend operator fun invoke(docUiState: DocUiState) {
        docAdapter.submitList(docUiState.docs)
    }
}
