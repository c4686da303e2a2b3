package com.mitara.notes.v2.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class AwaitFocusChangeLambda(private val fragment: DetailFragment) : suspend (CoroutineScope) -> Boolean {
    // Suspends until the prompt input reports that it lost focus.
    override suspend fun invoke(p1: CoroutineScope): Boolean {
        val focusChange = fragment.aiUserPromptFocusChange
        // The predicate matches only false, so a normal return always yields false.
        return focusChange.first { !it }
    }
}
