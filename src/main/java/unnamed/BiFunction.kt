/*
 * Declares a two-argument function type that can be called with invoke.
 */
package unnamed

fun interface BiFunction<in P1, in P2, out R> : Function<R> {
    operator fun invoke(first: P1, second: P2): R
}
