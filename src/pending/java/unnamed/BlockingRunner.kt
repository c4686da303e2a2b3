package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.newCoroutineContext

object BlockingRunner {
    /**
     * Blocks the calling thread until block finishes, returning its result or rethrowing its
     * exception.
     */
    @Throws(InterruptedException::class)
    fun <T> runBlockingOn(context: CoroutineContext = EmptyContext, block: suspend CoroutineScope.() -> T): T {
        val currentThread = Thread.currentThread()
        val contextInterceptor = context[ContinuationInterceptor]
        val eventLoop: EventLoop?
        val newContext: CoroutineContext
        if (contextInterceptor == null) {
            // create a private event loop if no dispatcher is specified
            eventLoop = EventLoops.createEventLoop()
            newContext = GlobalScope.newCoroutineContext(context.plus(eventLoop))
        } else {
            // use the interceptor if it is a usable event loop,
            // else take the thread's current event loop if present (but don't create one)
            eventLoop = (contextInterceptor as? EventLoop)?.takeIf { it.canUse() } ?: EventLoops.currentEventLoop()
            // With a foreign dispatcher eventLoop may be null, and the thread then just waits.
            newContext = GlobalScope.newCoroutineContext(context)
        }
        // Binding to currentThread lets joinBlocking park it while eventLoop runs queued tasks.
        val coroutine = BlockingCoroutine<T>(newContext, currentThread, eventLoop)
       coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
        return coroutine.joinBlocking()
    }
}
