package com.mitara.notes.v2.detail

// Completion step that never yields any prompt text.
internal class AiPromptCompletionLambda : suspend (Boolean) -> String? {
    /**
     * The Boolean argument is ignored, so every caller receives null.
     */
    override suspend fun invoke(p1: Boolean): String? = null
}
