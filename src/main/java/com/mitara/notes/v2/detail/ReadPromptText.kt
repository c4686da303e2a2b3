/*
 * Returns the AI prompt input's current text, ignoring its Unit argument.
 */
package com.mitara.notes.v2.detail

internal class ReadPromptText(private val fragment: DetailFragment) {
    suspend operator fun invoke(unit: Unit): String = fragment.aiPromptInput.text.toString()
}
