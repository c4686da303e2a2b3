/*
 * Holds app-wide threading helpers: a lazily started background HandlerThread, a lazily created
 * main-looper Handler for posting work to the UI thread, and an IO ExecutorService that callers
 * may assign themselves or that executeIo creates on first use.
 */
package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutors {

    private val handlerThreadHolder = lazy {
        HandlerThread("tm_handler_thread").apply { start() }
    }
    private val mainHandlerHolder = lazy {
        Handler(Looper.getMainLooper())
    }

    private val mainHandler by mainHandlerHolder
    lateinit var ioExecutor: ExecutorService

    val isMainThread get() = Thread.currentThread() == Looper.getMainLooper().thread

    val hasIoExecutor get() = this::ioExecutor.isInitialized

    fun executeIo(task: () -> Unit) {
        // Reuses an assigned executor; otherwise it builds an eight-thread pool and stores it for
        // later calls.
        val executor = if (hasIoExecutor) ioExecutor else createIoExecutor().also { ioExecutor = it }
        executor.execute(task)
    }

    fun runOnMainThread(task: () -> Unit) {
        mainHandler.post(task)
    }

    fun runOnMainThreadDelayed(delayMs: Long, task: () -> Unit) {
        mainHandler.postDelayed(task, delayMs)
    }

    fun getHandlerThread(): HandlerThread = handlerThreadHolder.value

    fun createIoExecutor(): ExecutorService = Executors.newFixedThreadPool(8)
}
