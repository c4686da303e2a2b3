/*
 * Closed set of list rows: a question-answer record, or a version description keyed by an Int.
 */
package com.bd.librag

import unnamed.RagQuestionAnswerVO

sealed class UiModel {

    data class RagRecordItem(
        val vo: RagQuestionAnswerVO,
        var showAction: Boolean = false
    ) : UiModel()

    data class VersionDescItem(val description: Int) : UiModel()
}
