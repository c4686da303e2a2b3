/*
 * Callable with four typed parameters that returns R and extends BaseFunction.
 */
package unnamed

interface QuadFunction<P1, P2, P3, P4, R> : BaseFunction<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
