/*
 * Sealed set of requests for documents: index one, possibly as a retry, delete one, or load the
 * documents for a knbId.
 */
package com.bd.librag

import androidx.compose.runtime.internal.StabilityInferred
import unnamed.DocInfo

sealed interface DocAction {
	@StabilityInferred(parameters = 0)
	data class Index(val uiDoc: DocInfo, val isRetry: Boolean = false) : DocAction
	@StabilityInferred(parameters = 0)
	data class Delete(val uiDoc: DocInfo) : DocAction
	@StabilityInferred(parameters = 1)
	data class LoadDocs(val knbId: String) : DocAction
}
