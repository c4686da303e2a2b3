/*
 * Suspending callback that sets whether the input edit field is enabled from the Boolean it
 * receives.
 */
package com.bd.librag

import com.bd.librag.databinding.RagInputKeyboardLayoutBinding

internal class SecondInputEnabledContinuation(private val binding: RagInputKeyboardLayoutBinding) :
    suspend (Boolean) -> Unit {

    override suspend fun invoke(p1: Boolean) {
        binding.inputEdit.isEnabled = p1
    }
}
