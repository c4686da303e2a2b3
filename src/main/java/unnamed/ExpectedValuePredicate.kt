/*
 * Matches an item when the getter's result equals the expected value through equals, so a null
 * result matches only a null expectation.
 */
package unnamed

class ExpectedValuePredicate<T, E>(private val expectedValue: E, private val getter: (T) -> E) : java.util.function.Predicate<T> {
    override fun test(value: T): Boolean {
        return getter(value) == expectedValue
    }
}
