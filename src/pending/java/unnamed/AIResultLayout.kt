/*
 * Sets which button groups of an AI result panel are visible for a given AiResult. bindUIState
 * hides all five groups, turns on the ones the state calls for, then shows the whole panel only in
 * a terminal state.
 */
package unnamed

import android.view.View
import androidx.core.view.isVisible
import com.mitara.notes.v2.detail.ai.AiResult
import com.mitara.notes.v2.detail.ai.isTerminalState
import com.mitara.notes.v2.detail.ai.view.AIResultLayout

private fun updateLayoutVisibility(
    aiUIState: AiResult,
    layout: AIResultLayout
) {
    // A null notesData or null content counts as empty, which leaves the apply group hidden.
    val notesChanged = (aiUIState.notesData?.content ?: "").isNotEmpty()
    // 根据不同状态显示对应的按钮布局
    if (notesChanged) {
        layout.showApplyLayout()
    }


    // 根据模式显示对应的详细布局
    if (aiUIState.param.actionId != AIActionIds.ActionIdRewrite) {
        layout.showRewriteLayout()
    }


    // Tone actions get the tone group; otherwise a non-blank user prompt gets the modify group, so
    // at most one of the two is shown.
    if (AiActionUtils.isToneAction(aiUIState.param.actionId)) {
        layout.showToneLayout()
    } else if (aiUIState.param.userPrompt.isNotBlank()) {
        layout.showModifyLayout()
    }

    // The cancel group is shown in every case.
    layout.showCancelLayout()

}


/**
 * Each show helper returns the layout so calls can be chained.
 */
fun AIResultLayout.showApplyLayout(): AIResultLayout {
    binding.applyLayout.visibility = View.VISIBLE
    return this
}

fun AIResultLayout.showCancelLayout(): AIResultLayout {
    binding.cancelLayout.visibility = View.VISIBLE
    return this
}

fun AIResultLayout.showModifyLayout(): AIResultLayout {
    binding.modifyLayout.visibility = View.VISIBLE
    return this
}

fun AIResultLayout.showRewriteLayout(): AIResultLayout {
    binding.rewriteLayout.visibility = View.VISIBLE
    return this
}

private fun AIResultLayout.hideAllLayouts(): AIResultLayout {
    binding.applyLayout.visibility = View.GONE
    binding.rewriteLayout.visibility = View.GONE
    binding.toneLayout.visibility = View.GONE
    binding.cancelLayout.visibility = View.GONE
    binding.modifyLayout.visibility = View.GONE
    return this
}

/**
 * Hiding first keeps groups turned on for an earlier state from staying visible.
 */
fun AIResultLayout.resetAndApply(block: AIResultLayout.() -> Unit) {
    hideAllLayouts()
    block(this)
}

fun AIResultLayout.bindUIState(aiUIState: AiResult) {
    // 根据不同状态显示对应的按钮布局
    resetAndApply {
        updateLayoutVisibility(aiUIState, this)
    }
    // The panel's own visibility is set after the groups and does not depend on which of them were
    // shown.
    isVisible = aiUIState.isTerminalState()
}

fun AIResultLayout.showToneLayout(): AIResultLayout {
    binding.toneLayout.visibility = View.VISIBLE
    return this
}
