/*
 * Maps value via mapper with default; wraps non-null results in Success.
 */
package unnamed

private fun <T, R> createWrapper(from: Mapper<in T, R>, value: T, default: R): ResultWrapper<R>? {
    return from.mapValue(value, default)?.let { ResultWrapper.Success(it) }
}
