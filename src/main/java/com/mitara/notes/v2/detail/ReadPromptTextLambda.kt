/*
 * Reads the current text of the fragment's AI prompt input as a String.
 */
package com.mitara.notes.v2.detail

internal class ReadPromptTextLambda(private val fragment: DetailFragment) : suspend (Unit) -> String {
    override suspend fun invoke(p1: Unit): String {
        return fragment.aiPromptInput.text.toString()
    }
}
