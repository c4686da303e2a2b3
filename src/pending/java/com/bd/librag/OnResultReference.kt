/*
 * Binds a KnowledgeFragment's onResult(String, Bundle) as a two-argument function value. The
 * internal helpers here let other classes in the package call the fragment's onResult,
 * setSelectedDoc and getClickSource.
 */
package com.bd.librag

import android.os.Bundle
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.UiDocInfo

internal class OnResultReference(receiver: Any) :
    FunctionReferenceImpl(2, receiver, KnowledgeFragment::class.java, "onResult", "onResult(Ljava/lang/String;Landroid/os/Bundle;)V", 0),
    Function2<String, Bundle, Unit> {
    override fun invoke(fileName: String, result: Bundle) {
        // The receiver must be a KnowledgeFragment, or this cast throws.
        callHandleAddFileResult(receiver as KnowledgeFragment, fileName, result)
    }
}

internal fun callHandleAddFileResult(fragment: KnowledgeFragment, fileName: String, result: Bundle) {
    with(fragment) {
        onResult(fileName, result)
    }
}

internal fun callSetSelectedDoc(fragment: KnowledgeFragment, info: UiDocInfo) {
    with(fragment) {
        setSelectedDoc(info)
    }
}

internal fun callGetClickSource(fragment: KnowledgeFragment): String {
    with(fragment) {
        return getClickSource()
    }
}
