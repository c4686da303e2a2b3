package com.mitara.notes.v2.detail

import unnamed.CoroutineScope
import unnamed.awaitClicks

internal class AnimateGoIconLambda(private val fragment: DetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val binding = fragment.aiUserPromptBinding
        // Hands the go icon binding to awaitClicks; the scope argument is unused.
        awaitClicks(binding.goIc)
    }
}
