/*
 * Binds one KnowledgeFragment's onResult as a (String, Bundle) -> Unit function; invoke casts its
 * receiver back and forwards through callHandleAddFileResult.
 */
package com.bd.librag

import android.os.Bundle
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnResultReferenceAlt(receiver: Any) :
    FunctionReferenceImpl(2, receiver, KnowledgeFragment::class.java, "onResult", "onResult(Ljava/lang/String;Landroid/os/Bundle;)V", 0),
    Function2<String, Bundle, Unit> {
    override fun invoke(fileName: String, result: Bundle) {
        callHandleAddFileResult(receiver as KnowledgeFragment, fileName, result)
    }
}
