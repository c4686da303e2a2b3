/*
 * The two-argument operator "matches" tests a string against one regex, or against a collection of
 * regexes where any one match gives true.
 */
package unnamed

class MatchesFunction : Operator("matches", 800, 2) {

    @Throws(ErrorCodeException::class)
    override fun execute(params: List<Any?>?): Any {
        validateParams(params)
        val filter = params!![0]
        val condition = params[1]
        if (filter is String) {
            if (condition is Collection<*>) {
                // Null entries are skipped, and other values use toString as the pattern; an empty
                // collection gives false.
                condition.forEach { value ->
                    if (value != null && filter.matches(Regex(value.toString()))) {
                        return true;
                    }
                }
                return false;
            } else if (condition is String) {
                // The whole string must match, so "abc" against "b" is false.
                return filter.matches(Regex(condition))
            } else {
                // Any other type for either argument throws code 101.
                throw ErrorCodeException(101, "params invalid")
            }
        } else {
            throw ErrorCodeException(101, "params invalid")
        }
    }
}
