/*
 * Coroutine dispatcher that puts dispatched blocks on its own DispatchQueue. It lets a block run
 * inline only when Main.immediate needs no dispatch and that queue is empty.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class MainThreadDispatcher : CoroutineDispatcher() {
    @JvmField
    val dispatchQueue = DispatchQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatchQueue.enqueue(context, block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
            return true
        }

        // A non-empty queue forces dispatch, so inline work cannot run ahead of blocks already
        // queued.
        if (dispatchQueue.isEmpty) {
            return false
        }

        return true
    }
}
