/*
 * Models the outcome of an AI compose request as a closed set of cases, each carrying its request
 * parameters; network errors keep the Throwable, business errors an integer code.
 */
package com.mitara.notes.v2.detail.ai

import com.mitara.aiwriter.domain.entity.AIComposeParam
import unnamed.NotesData
import com.mitara.aiwriter.domain.entity.TextFormat

sealed interface AiState {

    val param: AIComposeParam
    val notesData: NotesData?

    data class Loading(override val param: AIComposeParam) : AiState {
        override val notesData: NotesData? = null
    }

    object Empty : AiState {
        override val param: AIComposeParam = AIComposeParam("", "", null, TextFormat.Markdown)
        override val notesData: NotesData? = null
    }

    data class ErrNetwork(override val param: AIComposeParam, val exception: Throwable, override val notesData: NotesData?) : AiState

    data class ErrBusiness(
        override val param: AIComposeParam,
        val code: Int,
        override val notesData: NotesData?,
    ) : AiState

    data class Cancelled(override val param: AIComposeParam, override val notesData: NotesData?) : AiState

    /**
     * hasMore is true unless given, and notesData is required here.
     */
    data class Success(override val param: AIComposeParam, override val notesData: NotesData, val hasMore: Boolean = true) : AiState
}
