/*
 * Holds the load state of a document list, built through factory helpers for loading, success,
 * error and a shared EMPTY instance.
 */
package com.bd.librag

import androidx.compose.runtime.internal.StabilityInferred
import unnamed.DocInfo
import unnamed.DocStatusHelper

@StabilityInferred(parameters = 0)
data class DocUiState(val docs: List<DocInfo> = emptyList(),
    val loadErr: Throwable? = null, val isLoadingDocs: Boolean = false) {

	val hasError: Boolean get() = loadErr != null

	// Identity check: only the shared EMPTY instance counts as not ready
	val isReady: Boolean get() = this !== EMPTY && loadErr == null && !isLoadingDocs
	val hasDocs: Boolean get() = docs.any { DocStatusHelper.isDisplayable(it) }
	/**
	 * Uses equality, unlike isReady, so any default-constructed state counts as EMPTY; the state
	 * is displayable only while loading or when hasDocs finds at least one doc.
	 */
	val isDisplayable: Boolean get() = this != EMPTY && (isLoadingDocs || hasDocs)

	companion object factory {
		fun loading() = DocUiState(isLoadingDocs = true)
		fun success(docs: List<DocInfo>) = DocUiState(docs = docs)
		fun fromError(err: Throwable, docs: List<DocInfo> = emptyList()) = DocUiState(docs = docs, loadErr = err)
		fun empty() = EMPTY
		val EMPTY = DocUiState()
	}
}
