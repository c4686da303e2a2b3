/*
 * A coroutine context key built from a ThreadLocal, where data-class equality compares the wrapped
 * ThreadLocal.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

@PublishedApi
internal data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalElement<*>>
