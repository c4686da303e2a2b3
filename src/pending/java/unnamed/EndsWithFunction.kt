/*
 * Matches when source ends with compare, optionally ignoring case.
 */
package unnamed

class EndsWithFunction : CollectionMatchFunc("is_end_with") {

    override fun matches(source: String, compare: String, ignoreCase: Boolean): Boolean {
        return source.endsWith(compare, ignoreCase)
    }
}
