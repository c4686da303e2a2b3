/*
 * Matches under the name "is_contains_with" when source contains compare, optionally ignoring
 * case.
 */
package unnamed

class IsContainsWithFunction : CollectionMatchFunc("is_contains_with") {
    override fun matches(source: String, compare: String, ignoreCase: Boolean): Boolean {
        return StringUtils2.contains(source, compare, ignoreCase)
    }
}
