/*
 * Adapts the fragment's onClickDoc into a plain function value taking UiDocInfo.
 */
package com.bd.librag

import unnamed.UiDocInfo

internal class DocClickReference(
    private val fragment: KnowledgeFragment
) : (UiDocInfo) -> Unit {
    override fun invoke(p1: UiDocInfo) {
        fragment.onClickDoc(p1)
    }

}
