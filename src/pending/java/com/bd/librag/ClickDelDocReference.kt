/*
 * Turns KnowledgeFragment.onClickDelDoc into a plain (DocInfoViewHolder, UiDocInfo) -> Unit
 * callback bound to one fragment. invoke casts the stored receiver back to KnowledgeFragment and
 * calls onClickDelDoc through a private helper.
 */
package com.bd.librag

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.DocInfoViewHolder
import unnamed.UiDocInfo

internal class ClickDelDocReference(receiver: Any) :
    FunctionReferenceImpl(2, receiver, KnowledgeFragment::class.java, "onClickDelDoc", "onClickDelDoc(Lcom/bd/librag/DocInfoViewHolder;Lcom/bd/librag/UiDocInfo;)V", 0),
    Function2<DocInfoViewHolder, UiDocInfo, Unit> {
    override fun invoke(holder: DocInfoViewHolder, doc: UiDocInfo) {
        // A receiver that is not a KnowledgeFragment makes this cast throw.
        callShowDeleteDocDialog(receiver as KnowledgeFragment, holder, doc)
    }
}

private fun callShowDeleteDocDialog(fragment: KnowledgeFragment, holder: DocInfoViewHolder, doc: UiDocInfo) {
    with(fragment) {
        onClickDelDoc(holder, doc)
    }
}
