package com.mitara.notes.v2.detail

import android.util.Log
import com.mitara.notes.v2.detail.ai.AiResult
import unnamed.AiPromptUtil

/**
 * Fills in the prompt for the current AI action, resets the AI input and
 * starts composing when the action works in place.
 */
internal class AiModifyPromptSuspend(
    private val uiState: AiResult,
    private val fragment: DetailFragment,
) {
    suspend fun run() {
        val param = uiState.param
        val actionId = param.actionId
        // An action id that AiPromptUtil does not know skips the user prompt and uses an empty
        // string.
        val prompt: String = if (!AiPromptUtil.hasActionId(actionId)) {
            ""
        } else {
            // A null prompt returns before anything is reset.
            fragment.forwardAwaitUserPrompt(actionId, param.userPrompt)
                ?: return  // null result cancels.
        }

        val withResult = param.copy(result = prompt)
        // A failed check leaves the AI content, view model state and input untouched.
        if (!fragment.passAiCheck(withResult)) return

        // Reset comes before the in-place test, so an action that is not in place is still cleared
        // but never composed.
        fragment.forwardResetAiContent()
        fragment.aiNotesViewModel.resetState()
        fragment.aiPromptInput.text.clear()

        if (AiPromptUtil.isInPlace(actionId)) {
            fragment.forwardStartAiCompose(withResult)
        } else {
            Log.w("PhoneDetailFragment-", "startAIModifyPrompt: result not in place place")
        }
    }
}
