/*
 * Pushes each UI state's document list into the online document adapter.
 */
package com.bd.librag

private class SubmitDocListCoroutine(
    private val docAdapter: OnlineDocAdapter
) {
    suspend operator fun invoke(state: DocUiState) {
        docAdapter.submitList(state.docs)
    }
}
