/*
 * Runs background work. submitTask wraps the lambda in a Runnable and submits it to a pool from
 * ExecutorFactory, which is created lazily on first submit. The returned Future is dropped.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// 后台任务
internal object BackgroundExecutors {

    private val executor = lazy { ExecutorFactory.createExecutor() }
    private val scheduledExecutor = lazy { ExecutorFactory.createScheduledExecutor() }
    private val singleThreadExecutor = lazy { Executors.newSingleThreadExecutor() }

    private val executorService: ExecutorService
        get() = executor.value

    // 通用线程池
    fun submitTask(runnable: () -> Unit) {
        executorService.submit(Runnable {
            runnable.invoke()
        })
    }
}
