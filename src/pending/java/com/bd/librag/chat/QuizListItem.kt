package com.bd.librag.chat

import unnamed.RagRecordVO2

/**
 * A row of the quiz record list: a record, or a divider placed before the record it is keyed on.
 */
sealed class QuizListItem {
    data class Record(val record: RagRecordVO2?, var isSelected: Boolean = false) : QuizListItem()

    data class Divider(val value: Int) : QuizListItem()
}
