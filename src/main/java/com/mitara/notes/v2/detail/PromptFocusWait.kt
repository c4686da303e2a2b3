/*
 * Suspends until the prompt focus flow emits false, then returns that value.
 */
package com.mitara.notes.v2.detail

import kotlinx.coroutines.flow.first

internal class PromptFocusWait(private val fragment: DetailFragment) {
    suspend fun run(): Boolean = fragment.aiUserPromptFocusChange.first(
        InvertedFocusSuspend()::invoke
    )
}
