package com.mitara.notes.v2.detail

import com.mitara.notes.base.databinding.AiInputKeyboardLayoutBinding
import unnamed.awaitClick

/** Waits for a click on the go icon of the AI prompt keyboard. */
internal class GoIconAnimation(private val fragment: DetailFragment) {
    suspend fun run() {
        // Read on each run, so the fragment's current binding is always used.
        val binding: AiInputKeyboardLayoutBinding = fragment.aiUserPromptBinding
        val goIcon = binding.goIc
        goIcon.awaitClick()
    }
}
