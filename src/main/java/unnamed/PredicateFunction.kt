/*
 * A function type from T to R that also offers a Boolean test on T.
 */
package unnamed

public interface PredicateFunction<T, R> : (T) -> R {
    public fun test(t: T): Boolean
}
