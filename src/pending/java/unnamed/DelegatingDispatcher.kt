/*
 * Wraps a coroutine dispatcher under a fixed name. Dispatching, yielding and the dispatch-needed
 * check pass straight to it. Delayed resumes and timeouts go to a delay provider chosen once at
 * construction. toString returns the name.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

public class DelegatingDispatcher(
  dispatcher: CoroutineDispatcher,
  private val name: String,
) : CoroutineDispatcher(), DelayProvider {
  override fun scheduleResume(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
    delayDispatcher.scheduleResume(timeMillis, continuation)
  }

  override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle = delayDispatcher.invokeOnTimeout(timeMillis, block, context)
  override fun toString(): String {
    return name
  }

  private val dispatcher: CoroutineDispatcher

  private val delayDispatcher: DelayProvider

  init {
  // Uses the wrapped dispatcher for delays when it implements DelayProvider, and otherwise the
  // result of getMainDispatcher().
  delayDispatcher=(dispatcher as? DelayProvider) ?: getMainDispatcher()
  this.dispatcher = dispatcher
  }

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    dispatcher.dispatch(context, block)
  }

  @InternalCoroutinesApi
  override fun dispatchYield(context: CoroutineContext, block: Runnable) {
    dispatcher.dispatchYield(context, block)
  }

  override fun isDispatchNeeded(context: CoroutineContext): Boolean {
    return dispatcher.isDispatchNeeded(context)
  }
}
