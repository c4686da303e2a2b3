/*
 * Item variants: a RagRecordVO quiz entry, a description string, or a Bottom entry with id.
 */
package com.draberen.notes.kmp.rag

import unnamed.RagRecordVO

sealed class RagItem {
    data class RagQuizItem(val vo: RagRecordVO, val showAction: Boolean = false, ) : RagItem()
    data class VersionDescItem(val description: String) : RagItem()
    data class Bottom(val id: Int = 0) : RagItem()
}
