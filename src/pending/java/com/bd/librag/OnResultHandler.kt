/*
 * Passes each fragment result key and Bundle unchanged to the fragment's onResult.
 */
package com.bd.librag

import android.os.Bundle

/**
 * 结果处理器，将返回的结果转发给RAGRecordFragment.onResult
 */
internal class OnResultHandler(private val fragment: RAGRecordFragment) :
    (String, Bundle) -> Unit {

    override fun invoke(
        key: String, data: Bundle
    ) {
        fragment.onResult(key, data)
    }
}
