/*
 * Declares a filter that carries a predicate over Target and a test method.
 */
package unnamed

interface PredicateFilter<in Target> {
    val predicate: (Target) -> Boolean;
    fun test(obj: Target) : Boolean;
}
