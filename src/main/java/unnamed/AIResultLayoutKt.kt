/*
 * Extension helpers that set which action rows of an AIResultLayout are visible for a given
 * AiState. bindAiUiState first hides every row through updateLayouts and then shows rows based on
 * the state's result text, action id and prompt. It shows the whole layout only once the state is
 * terminal. The show functions return the layout, so calls can be chained.
 */
package unnamed

import android.view.View
import com.mitara.notes.v2.detail.ai.AiState
import com.mitara.notes.v2.detail.ai.isTerminal
import com.mitara.notes.v2.detail.ai.view.AIResultLayout

fun AIResultLayout.updateLayouts(block: AIResultLayout.() -> Unit) {
    // Hiding everything first means the block only has to show rows, and any row it skips stays
    // gone.
    hideAllLayouts()
    block()
}

fun AIResultLayout.showApplyLayout(): AIResultLayout {
    binding.applyLayout.visibility = View.VISIBLE
    return this
}

fun AIResultLayout.showRewriteLayout(): AIResultLayout {
    binding.rewriteLayout.visibility = View.VISIBLE
    return this
}

fun AIResultLayout.showToneLayout(): AIResultLayout {
    binding.toneLayout.visibility = View.VISIBLE
    return this
}

fun AIResultLayout.showModifyLayout(): AIResultLayout {
    binding.modifyLayout.visibility = View.VISIBLE
    return this
}

fun AIResultLayout.showCancelLayout(): AIResultLayout {
    binding.cancelLayout.visibility = View.VISIBLE
    return this
}

private fun AIResultLayout.hideAllLayouts() {
    binding.applyLayout.visibility = View.GONE
    binding.rewriteLayout.visibility = View.GONE
    binding.toneLayout.visibility = View.GONE
    binding.cancelLayout.visibility = View.GONE
    binding.modifyLayout.visibility = View.GONE
}

/**
 * Updates the visibility of all layout elements based on the current state
 */
private fun AIResultLayout.updateLayoutVisibility(state: AiState) {
    val hasResult = (state.notesData?.detail?.length ?: 0) > 0

    if (hasResult) {
        showApplyLayout()
    }
    if (state.param.actionId != AIActionIds.ActionIdRewrite) showRewriteLayout()
    // Tone actions get the tone row; otherwise a non-blank user prompt gets the modify row, so the
    // two rows never show together.
    if (AIActionFactory.toneActions.any { it.actionId == state.param.actionId }) {
        showToneLayout()
    } else if (state.param.userPrompt.isNotBlank()) {
        showModifyLayout()
    }
    showCancelLayout()
}

fun AIResultLayout.bindAiUiState(state: AiState) {
    updateLayouts {
        updateLayoutVisibility(state)
    }
    visibility = if (state.isTerminal()) View.VISIBLE else View.GONE
}
