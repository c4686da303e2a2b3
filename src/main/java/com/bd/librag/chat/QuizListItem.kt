package com.bd.librag.chat

import unnamed.RagQuestionAnswerVO

/**
 * A row of the quiz record list: a record, or a divider placed before the record it is keyed on.
 */
sealed class QuizListItem {
    data class Record(val record: RagQuestionAnswerVO?, var isSelected: Boolean = false) : QuizListItem()

    data class Divider(val value: Int) : QuizListItem()
}
