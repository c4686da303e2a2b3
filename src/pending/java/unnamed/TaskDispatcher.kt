/*
 * Runs tasks on background worker threads. A config flag read once picks between four
 * single-thread executors and four started HandlerThreads. Callers on the main thread get one
 * queue, and callers on other threads get another. Delayed tasks and log tasks each have their own
 * pair of queues. Every queue has a single worker, so its tasks never run concurrently with each
 * other.
 */
package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object TaskDispatcher {
    /**
     * Read once, this flag decides which set of lateinit fields init fills. Both post methods
     * branch on it the same way, so they only touch fields that were set.
     */
    private val useExecutors = TimonAppConfig.config.shouldUseExecutors()

    val mainThreadId: Long

    private lateinit var executorForMain: ScheduledExecutorService
    private lateinit var executorForBack: ScheduledExecutorService

    private lateinit var executorForMainLog: ExecutorService
    private lateinit var executorForLog: ExecutorService

    private lateinit var mainHandler: Handler
    private lateinit var backHandler: Handler

    private lateinit var logHandler: Handler
    private lateinit var mainLogHandler: Handler

    init {
        val mainLooper = Looper.getMainLooper()
        // Stored so that postDelayed and postLog can compare the caller's thread id with it.
        mainThreadId = mainLooper.thread.id

        if (useExecutors) {
            executorForMain = Executors.newSingleThreadScheduledExecutor()
            executorForBack = Executors.newSingleThreadScheduledExecutor()

            executorForMainLog = Executors.newSingleThreadExecutor()
            executorForLog = Executors.newSingleThreadExecutor()
        } else {
            // Despite the Main in its name, this is a background thread. Delayed tasks from
            // main-thread callers run here, not on the main looper.
            val mainBackThread = HandlerThread("RulerMainBackThread")
            val backThread = HandlerThread("RulerBackThread")

            // HandlerThread.getLooper returns null until the thread is started, so start must come
            // before the Handler is built.
            mainBackThread.start()
            backThread.start()

            mainHandler = Handler(mainBackThread.looper)
            backHandler = Handler(backThread.looper)

            val logThread = HandlerThread("RulerLogThread")
            val mainLogThread = HandlerThread("RulerMainLogThread")

            logThread.start()
            mainLogThread.start()

            logHandler = Handler(logThread.looper)
            mainLogHandler = Handler(mainLogThread.looper)
        }
    }

    fun postDelayed(task: () -> Unit, delay: Long) {
        // The delay is in milliseconds on both paths. Example: a main-thread call with delay 500
        // goes to executorForMain or mainHandler and runs about 500 ms later on that worker.
        val id = Thread.currentThread().id
        if (id == mainThreadId) {
            if (useExecutors) {
                executorForMain.schedule(TaskRunnable(task), delay, TimeUnit.MILLISECONDS)
            } else {
                mainHandler.postDelayed(TaskRunnable(task), delay)
            }

            return
        }

        if (useExecutors) {
            executorForBack.schedule(TaskRunnable(task), delay, TimeUnit.MILLISECONDS)
        } else {
            backHandler.postDelayed(TaskRunnable(task), delay)
        }
    }

    /**
     * Log tasks run as soon as their worker is free, on queues apart from the delayed ones, so a
     * backlog of delayed tasks does not hold up logging.
     */
    fun postLog(task: () -> Unit) {
        val id = Thread.currentThread().id
        if (id == mainThreadId) {
            if (useExecutors) {
                executorForMainLog.execute(TaskRunnable(task))
            } else {
                mainLogHandler.post(TaskRunnable(task))
            }

            return
        }

        if (useExecutors) {
            executorForLog.execute(TaskRunnable(task))
        } else {
            logHandler.post(TaskRunnable(task))
        }
    }
}
