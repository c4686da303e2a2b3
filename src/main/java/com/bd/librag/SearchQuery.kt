/*
 * Defines a sealed search request whose one case carries query text and a tag.
 */
package com.bd.librag

sealed class SearchQuery() {
    data class Search(val query: String = "", val tag: String = "") : SearchQuery()
}
