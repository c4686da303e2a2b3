package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object IoThreads {
    lateinit var ioExecutor: ExecutorService

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Started on first access.
     */
    val handlerThread by lazy {
        HandlerThread("tm_handler_thread").apply { start() }
    }

    fun execute(task: () -> Unit) {
        // The pool is created on first execute, not when the object loads.
        if (!::ioExecutor.isInitialized) {
            ioExecutor = newIoExecutor()
        }
        ioExecutor.execute(ThreadRunnable(task))
    }

    /**
     * Eight threads at most; further tasks wait in the queue.
     */
    fun newIoExecutor(): ExecutorService =
        Executors.newFixedThreadPool(8)

    /**
     * True only on the thread that owns the main looper.
     */
    fun isMainThread(): Boolean =
        Thread.currentThread() == Looper.getMainLooper().thread

    fun hasIoExecutor(): Boolean = ::ioExecutor.isInitialized

    fun postToMain(task: () -> Unit) {
        mainHandler.post(ThreadRunnable(task))
    }

    fun postToMainDelayed(delayMs: Long, task: () -> Unit) {
        mainHandler.postDelayed(ThreadRunnable(task), delayMs)
    }
}
