package com.mitara.notes.v2.detail

import kotlinx.coroutines.CoroutineScope
import unnamed.awaitClick

internal class AnimateGoIconLambda(private val fragment: DetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val binding = fragment.aiUserPromptBinding
        // Hands the go icon binding to awaitClick; the scope argument is unused.
        binding.goIc.awaitClick()
    }
}
