/*
 * Implements is_end_with by testing whether source ends with compare, with case ignored on
 * request.
 */
package unnamed

/**
 * Definition of the is_end_with function.
 */
class IsEndWithFunction : NamedFunction("is_end_with") {
    override fun evaluate(source: String, compare: String, ignoreCase: Boolean): Boolean {
        return source.endsWith(compare, ignoreCase=ignoreCase)
    }
}
