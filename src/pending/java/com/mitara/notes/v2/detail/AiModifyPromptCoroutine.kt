/*
 * Runs an AI rewrite from an AiState: it gets the user prompt, checks limits, resets AI state and
 * input, then starts composing only for modify actions.
 */
package com.mitara.notes.v2.detail

import android.util.Log
import com.mitara.notes.v2.detail.ai.AiState
import unnamed.ActionIds

// AI 改写：有效动作先取用户提示词，检查通过后清空状态与输入框，再按动作开始改写。
internal suspend fun DetailFragment.aiModifyPrompt(uiState: AiState) {
    val p = uiState.param
    val userPrompt = if (ActionIds.isValid(p.actionId)) {
        // A null prompt aborts the whole rewrite, while invalid actions proceed with an empty
        // prompt.
        awaitUserPromptStatic(p.actionId, p.userPrompt) ?: return
    } else {
        ""
    }
    val withPrompt = p.copy(userPrompt = userPrompt)
    if (!checkComposeLimitStatic(withPrompt)) return
    prepareAiModify()
    aiNotesViewModel.reset()
    aiPromptInput.text.clear()
    if (ActionIds.isModifyAction(p.actionId)) {
        // 改变了，要改写相应的结果
        startAiComposeStatic(withPrompt)
    } else {
        Log.w("PhoneDetailFragment-", "startAIModifyPrompt: result not in place place")
    }
}
