package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

// 定义 IoDispatcher 对象，继承自 CoroutineDispatcher
internal object IoDispatcher : CoroutineDispatcher() {
    
    /**
     * 将协程任务分发到 DefaultScheduler 线程池执行
     * @param context 协程上下文
     * @param block 要执行的 Runnable 任务
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) =
        DefaultScheduler.dispatchWithContext(block, true, false)

    /**
     * 将协程任务分发到 DefaultScheduler 线程池执行，并允许任务被让出执行权
     * @param context 协程上下文
     * @param block 要执行的 Runnable 任务
     */
    @InternalCoroutinesApi
    override fun dispatchYield(context: CoroutineContext, block: Runnable) =
        DefaultScheduler.dispatchWithContext(block, true, true)

    /**
     * 创建一个并行度有限制的协程调度器
     * @param parallelism 允许的最大并行协程数
     * @param name 调度器名称，可以为 null
     * @return 返回对应的 CoroutineDispatcher
     */
    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        checkParallelism(parallelism)
        // A limit of MAX_POOL_SIZE or more is not wrapped in a limited view; namedOrThis is
        // applied to this dispatcher instead.
        return if (parallelism >= MAX_POOL_SIZE) {
            namedOrThis(this, name)
        } else {
            // Smaller limits fall back to the base class's limited-parallelism view over this
            // dispatcher.
            super.limitedParallelism(parallelism, name)
        }
    }

    /**
     * 返回调度器的描述字符串
     */
    override fun toString(): String = "Dispatchers.IO"
}
