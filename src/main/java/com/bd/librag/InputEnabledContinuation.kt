/*
 * Suspending callback that enables the go icon when given true and disables it when given false.
 */
package com.bd.librag

import com.bd.librag.databinding.RagInputKeyboardLayoutBinding

internal class InputEnabledContinuation(private val binding: RagInputKeyboardLayoutBinding) :
    suspend (Boolean) -> Unit {

    override suspend fun invoke(p1: Boolean) {
        binding.goIcon.isEnabled = p1
    }
}
