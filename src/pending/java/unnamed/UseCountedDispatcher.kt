/*
 * Dispatcher with a reference-style use count and a lazily created task queue drained one task per
 * processNextTask call. Unconfined uses count in the high 32 bits and other uses in the low bits.
 * Shutdown runs only when the count drops to zero or below after a confined use has set the
 * request.
 */
package unnamed

internal abstract class UseCountedDispatcher() : TaskDispatcher() {
    /**
     * shutdownRequested 标记 dispatcher 应该被销毁的状态
     * 当 useCount <= 0 时， 如果 shutdownRequested 为 true, 那么将销毁 dispatcher
     */
    private var shutdownRequested = false
    /**
     * 访问 dispatcher 的计数器, 相当于引用计数器
     */
    private var useCount = 0L
    /**
     * 任务队列
     */
    private var queue: ArrayQueue<QueuedTask<*>>? = null

    /**
     * Reading this runs one queued task as a side effect, giving 0 if a task ran and
     * Long.MAX_VALUE otherwise.
     */
    open val nextTaskDelay: Long
        get() = if (processNextTask()) 0 else Long.MAX_VALUE

    fun decrementUseCount(unconfined: Boolean = false) {
        // Example: one confined use plus one unconfined use give 4294967297, and removing the
        // unconfined one leaves 1.
        useCount -= useCountDelta(unconfined)
        if (useCount <= 0) {
            if (shutdownRequested)
                shutdown()
        }
    }

    // unconfined 的计数占用高 32 位
    private fun useCountDelta(unconfined: Boolean) = if (unconfined) 0x1L shl 32 else 1L

    fun processNextTask(): Boolean {
        val queue = queue ?: return false
        val task = queue.pollFirst() ?: return false
        task.run()
        return true
    }

    fun enqueue(task: QueuedTask<*>) {
        val queue = queue ?: ArrayQueue<QueuedTask<*>>().also {
            queue = it
        }
        queue.addLast(task)
    }

    protected open fun nextTaskTime(): Long {
        val queue = queue ?: return Long.MAX_VALUE
        return if (queue.isEmpty()) Long.MAX_VALUE else 0
    }

    final override fun limitedParallelism(parallelism: Int, name: String?): TaskDispatcher {
        ParallelismSupport.checkParallelism(parallelism)
        return ParallelismSupport.named(this, name)
    }

    fun incrementUseCount(unconfined: Boolean = false) {
        useCount += useCountDelta(unconfined)
        // Only confined uses set shutdownRequested, so a dispatcher used only unconfined never
        // shuts down.
        if (!unconfined)
            shutdownRequested = true
    }

    open fun isDispatchNeeded(): Boolean = false

    /**
     * Compares the whole count with 2^32, so this is true while any unconfined use is held.
     */
    fun isUnconfinedActive() = useCount >= useCountDelta(true)

    fun isQueueEmpty() = queue?.isEmpty() ?: true

    /** 引用计数归零且 shutdownRequested 为 true 时调用 */
    open fun shutdown() {}
}
