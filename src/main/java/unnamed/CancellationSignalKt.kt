/*
 * Links a coroutine to a CancellationSignal in both directions: cancelling the signal cancels the
 * job, and a job that ends with any error or cancellation cancels the signal.
 */
package unnamed

import android.os.CancellationSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public fun CoroutineScope.launchCancellable(
    signal: CancellationSignal,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    return startCancellable(this, signal, block)
}

private fun startCancellable(
    scope: CoroutineScope,
    signal: CancellationSignal,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    // 1. 启动协程（在 scope 上下文中执行 block）
    val job = scope.launch(block = block)
    
    // 2. 监听协程完成（用于错误处理）
    job.invokeOnCompletion { error ->
        error?.let {
            // A normal finish passes a null cause, so the signal is left uncancelled.
            signal.cancel() // 协程异常结束或被取消 → 同步取消信号
        }
    }
    // 3. 监听信号取消（用于外部驱动取消）
    signal.setOnCancelListener {
        job.cancel() // 信号取消 → 取消协程
    }
    
    return job
}
