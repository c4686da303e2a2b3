/*
 * Holds an optional results list and an optional selected item, both null until set inside the
 * class.
 */
package unnamed

class SearchResult : Parameterized {

    var results: List<SearchItem>? = null
        private set

    var selected: SearchItem? = null
        private set

}
