/*
 * Models DocsState values that each expose importList. The idle, pending and empty states each
 * hold their own fresh empty ArrayList, and only SuccessDocsState carries a list supplied by the
 * caller.
 */
package com.bd.librag

import androidx.compose.runtime.internal.StabilityInferred
import unnamed.EmptyState
import unnamed.ImportItem

interface DocsState {
    val importList: List<ImportItem>

    @StabilityInferred(parameters = 0)
    object IdleDocsState : DocsState {
        override val importList: List<ImportItem> = ArrayList()
    }

    @StabilityInferred(parameters = 0)
    object PendingDocsState : DocsState {
        override val importList: List<ImportItem> = ArrayList()
    }

    @StabilityInferred(parameters = 0)
    class EmptyDocsState(val emptyState: EmptyState) : DocsState {
        override val importList: List<ImportItem> = ArrayList()
    }

    @StabilityInferred(parameters = 0)
    data class SuccessDocsState(override val importList: List<ImportItem>) : DocsState {
        override fun toString(): String = "Success(importList=$importList)"
    }
}
