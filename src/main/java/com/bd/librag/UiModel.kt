package com.bd.librag

import unnamed.RagRecordVO2

sealed class UiModel {

    /**
     * showAction is mutable and counts in the generated equals.
     */
    data class RagRecordItem(
        val vo: RagRecordVO2,
        var showAction: Boolean = false
    ) : UiModel()

    data class VersionDescItem(val description: Int) : UiModel()
}
