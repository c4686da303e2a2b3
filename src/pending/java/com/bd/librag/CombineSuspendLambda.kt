/*
 * Builds a suspend two-argument function that returns, for a given KnbResult and DocUiState,
 * whatever this fragment's isReadyToSave returns for that pair.
 */
package com.bd.librag

internal fun KnowledgeFragment.combineReadyToSave(): suspend (KnbResult, DocUiState) -> Boolean =
    { knb, docs -> callIsReadyToSave(this, knb, docs) }

private fun callIsReadyToSave(fragment: KnowledgeFragment, knb: KnbResult, docs: DocUiState): Boolean {
    with(fragment) {
        return isReadyToSave(knb, docs)
    }
}
