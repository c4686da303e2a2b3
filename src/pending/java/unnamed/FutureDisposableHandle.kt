package unnamed

import java.util.concurrent.Future

/**
 * @param future the [java.util.concurrent.Future] to be disposed
 */
private class FutureDisposableHandle(private val future: Future<*>) : Disposable2 {
    /**
     * Passing false lets a task that is already running finish without interruption.
     */
    override fun dispose() { future.cancel(false) }
    override fun toString(): String = "DisposableFutureHandle[$future]"
}
