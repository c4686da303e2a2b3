/*
 * A sealed UI state whose Search variant holds a query and a tag, both defaulting to empty.
 */
package com.bd.librag

sealed class SearchUiState {

	data class Search(
		val query: String = "",
		val tag: String = "",
	) : SearchUiState()

}
