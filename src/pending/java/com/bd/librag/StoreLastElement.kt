/*
 * Overwrites the shared reference with each value, keeping only the latest result.
 */
package com.bd.librag

import kotlin.jvm.internal.Ref.ObjectRef

class StoreLastElement(private val lastEle: ObjectRef<Result<AIRAGResult>>) {
    suspend operator fun invoke(value: Result<AIRAGResult>) {
        lastEle.element = value
    }
}
