package unnamed

/**
 * Lets public inline functions call this internal helper.
 */
@PublishedApi
internal fun ResumeTarget<*>.resumeWithException(e: Throwable?) = ResumeHelper.resumeWithThrowable(this, e)

internal fun <E> resumeWithValue(continuation: ValueTarget<in E>, value: E): Any = ResumeValueHelper.resume(continuation, value)
