/*
 * Binds one KnowledgeFragment's onClickDoc as a one-argument function on UiDocInfo, forwarding
 * each call through a private helper.
 */
package com.bd.librag

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.UiDocInfo

internal class ClickDocReference(receiver: Any) :
    FunctionReferenceImpl(1, receiver, KnowledgeFragment::class.java, "onClickDoc", "onClickDoc(Lcom/bd/librag/UiDocInfo;)V", 0),
    Function1<UiDocInfo, Unit> {
    override fun invoke(doc: UiDocInfo) {
        // Throws ClassCastException if the constructor's receiver was not a KnowledgeFragment.
        callRetryDoc(receiver as KnowledgeFragment, doc)
    }
}

private fun callRetryDoc(fragment: KnowledgeFragment, status: UiDocInfo) {
    with(fragment) {
        onClickDoc(status)
    }
}
