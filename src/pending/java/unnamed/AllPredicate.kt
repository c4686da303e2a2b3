/*
 * Combines predicates with AND, so an empty list accepts every value.
 */
package unnamed

internal class AllPredicate<T>(private val predicates: List<ValuePredicate<in T>>) :
    ValuePredicate<T> {

    override fun test(value: T): Boolean {
        return predicates.all { it.test(value) }
    }
}
