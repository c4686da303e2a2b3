/*
 * Builds a producer coroutine: it derives a context, creates a channel of the given capacity, and
 * picks the coroutine class according to start.isLazy. It then registers onCompletion, starts the
 * coroutine with block, and returns that coroutine.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ObsoleteCoroutinesApi

@ObsoleteCoroutinesApi
fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend j2<E>.() -> Unit
): ef6<E> {
    // context for the new coroutine
    val newContext = du0.OooOO0O(this, context)
    val channel = t90.OooO0O0(capacity, null, null, 6, null)
    // A lazy start also passes block to the constructor, while the eager form is built with the
    // flag true.
    val coroutine: h2<E> = if (start.isLazy)
        lq3(newContext, channel, block)
    else
        h2(newContext, channel, true)
    if (onCompletion != null) {
        coroutine.OooO(onCompletion)
    }
    coroutine.o000OO(start, coroutine, block)
    return coroutine
}
