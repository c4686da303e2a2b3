/*
 * Singleton predicate that returns true for every value, null included.
 */
package unnamed

object AcceptAllFilter: ValuePredicate<Any?> {
    override fun test(value: Any?): Boolean = true
}
