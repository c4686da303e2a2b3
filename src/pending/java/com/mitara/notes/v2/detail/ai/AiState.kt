package com.mitara.notes.v2.detail.ai

import unnamed.AiComposeParam
import unnamed.NotesData
import unnamed.OutputMode

/**
 * Every state carries the request param; notesData is always null for Loading and Empty.
 */
sealed interface AiState {

    val param: AiComposeParam
    val notesData: NotesData?

    data class Loading(override val param: AiComposeParam) : AiState {
        override val notesData: NotesData? = null
    }

    /**
     * Placeholder state whose param has empty strings, null and Markdown output.
     */
    object Empty : AiState {
        override val param: AiComposeParam = AiComposeParam("", "", null, OutputMode.Markdown)
        override val notesData: NotesData? = null
    }

    data class ErrNetwork(override val param: AiComposeParam, val exception: Throwable, override val notesData: NotesData?) : AiState

    data class ErrBusiness(
        override val param: AiComposeParam,
        val code: Int,
        override val notesData: NotesData?,
    ) : AiState

    data class Cancelled(override val param: AiComposeParam, override val notesData: NotesData?) : AiState

    /**
     * Only this state requires non-null notesData; hasMore defaults to true.
     */
    data class Success(override val param: AiComposeParam, override val notesData: NotesData, val hasMore: Boolean = true) : AiState
}
