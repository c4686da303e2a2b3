/*
 * A stateless ValueMatcher whose test returns true for every value, null included.
 */
package unnamed

object AcceptAllPredicate : ValueMatcher<Any?> {
    override fun test(value: Any?): Boolean {
        return true
    }
}
