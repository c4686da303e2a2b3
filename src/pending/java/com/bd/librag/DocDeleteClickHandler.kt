/*
 * Adapts a (holder, doc) callback to the fragment's delete handler and passes both arguments
 * through unchanged.
 */
package com.bd.librag

private class DocDeleteClickHandler(
    private val fragment: KnowledgeFragment
) : (DocInfoViewHolder, UiDocInfo) -> Unit {
    override fun invoke(holder: DocInfoViewHolder, docInfo: UiDocInfo) {
        fragment.onClickDelDoc(holder, docInfo)
    }
}
