/*
 * Owns the process-wide thread pools and one background HandlerThread, and hands them out through
 * accessor functions so callers share threads instead of creating their own. Each pool is an
 * HExecutor: a ScheduledThreadPoolExecutor whose core threads time out when idle and whose
 * shutdown calls do nothing, so no caller can stop a pool that others use. The pools differ only
 * in size, thread name and priority. common(), network() and io() all return the same pool.
 * AsyncHandler builds on ht(), and the HScheduler subclasses build on io(), cpu(), single() and
 * audio().
 */
package com.bytedance.giantoslib.common.utils.thread

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

object HExecutors {

    // Shared handler thread that cannot be quit by callers
    private val mHandlerThread =
        object : HandlerThread("HHT", Process.THREAD_PRIORITY_BACKGROUND) {
            override fun quitSafely(): Boolean {
                return false
            }

            override fun quit(): Boolean {
                return false
            }
        }.apply {
            // Started as soon as HExecutors is initialized, so ht() never returns an unstarted
            // thread, whose looper would still be null.
            start()
        }


    /**
     * Rejected tasks are dropped without throwing. Every HExecutor passes this handler to its
     * superclass constructor.
     */
    private val mRejectHandler = RejectedExecutionHandler { r, executor ->
    }


    /**
     * Sized at twice the processor count plus one; for example, 4 cores give 9 threads. Its
     * threads are low-priority daemons named HIo_0, HIo_1 and so on, so they never keep the
     * process alive.
     */
    private val ioExecutor =
        HExecutor(Runtime.getRuntime().availableProcessors() * 2 + 1,
            object : ThreadFactory {
                // Gives each new thread a distinct suffix, even when idle threads time out and are
                // later recreated.
                private val mIndex = AtomicLong(0)
                override fun newThread(r: Runnable): Thread {
                    return Thread(r, "HIo_" + mIndex.andIncrement).apply {
                        isDaemon = true
                        priority = Thread.MIN_PRIORITY
                    }
                }
            })

    /**
     * One thread per processor, at maximum priority; for example, 4 cores give 4 threads.
     */
    private val cpuExecutor =
        HExecutor(Runtime.getRuntime().availableProcessors(),
            object : ThreadFactory {
                private val mIndex = AtomicLong(0)
                override fun newThread(r: Runnable): Thread {
                    return Thread(r, "HCpu_" + mIndex.andIncrement).apply {
                        isDaemon = true
                        priority = Thread.MAX_PRIORITY
                    }
                }
            })


    /**
     * A single thread, so tasks here run one at a time.
     */
    private val singleExecutor =
        HExecutor(1,
            object : ThreadFactory {
                private val mIndex = AtomicLong(0)
                override fun newThread(r: Runnable): Thread {
                    return Thread(r, "HSingle_" + mIndex.andIncrement).apply {
                        isDaemon = true
                        priority = Thread.NORM_PRIORITY
                    }
                }
            })


    private val speechExecutor =
        HExecutor(1,
            object : ThreadFactory {
                // There is no counter here, so every thread this factory creates has the same
                // name.
                override fun newThread(r: Runnable?): Thread {
                    return Thread(r, "HSpeech_Single").apply {
                        isDaemon = true
                        priority = Thread.MAX_PRIORITY
                    }
                }
            })

    private val audioExecutor =
        HExecutor(1,
            object : ThreadFactory {
                private val mIndex = AtomicLong(0)
                override fun newThread(r: Runnable): Thread {
                    return Thread(r, "HAudio_" + mIndex.andIncrement).apply {
                        isDaemon = true
                        priority = Thread.MAX_PRIORITY
                    }
                }
            })

    /**
     * Fixed at four low-priority threads regardless of processor count.
     */
    private val kevaExecutor =
        HExecutor(4,
            object : ThreadFactory {
                private val mIndex = AtomicLong(0)
                override fun newThread(r: Runnable): Thread {
                    return Thread(r, "Hkeva_" + mIndex.andIncrement).apply {
                        isDaemon = true
                        priority = Thread.MIN_PRIORITY
                    }
                }
            })


    fun speech(): HExecutor {
        return speechExecutor
    }

    fun audio(): HExecutor {
        return audioExecutor
    }

    fun common(): HExecutor {
        return ioExecutor
    }

    /**
     * for network operations
     */
    fun network(): HExecutor {
        return ioExecutor
    }

    /**
     * for IO operations
     */
    fun io(): HExecutor {
        return ioExecutor
    }

    /**
     * for Keva's operations
     */
    fun keva(): HExecutor {
        return kevaExecutor
    }


    /**
     * for cpu operations
     */
    fun cpu(): HExecutor {
        return cpuExecutor
    }

    /**
     * for single operations
     */
    fun single(): HExecutor {
        return singleExecutor
    }

    /**
     * for main operations
     */
    fun main(): Handler {
        // Creates a new Handler on the main looper on every call rather than caching one.
        return Handler(Looper.getMainLooper())
    }

    /**
     * for default handlerThread
     */
    fun ht(): HandlerThread = mHandlerThread


    class HExecutor(
        core: Int,
        factory: ThreadFactory
    ) : ScheduledThreadPoolExecutor(core, factory, mRejectHandler) {




        init {
            // Lets even core threads exit after sitting idle, so an unused pool holds no threads.
            // The next task starts a fresh thread through the factory.
            allowCoreThreadTimeOut(true)
        }




        // Shared executor: shutdown requests are ignored
        override fun shutdown() {
        }

        /**
         * Returns an empty list and cancels nothing, so queued tasks stay queued.
         */
        override fun shutdownNow(): MutableList<Runnable> {
            return ArrayList<Runnable>()
        }

        /**
         * Forwards to the inherited execute, which ScheduledThreadPoolExecutor runs as a
         * zero-delay scheduled task. An exception from the runnable is therefore kept in that task
         * instead of reaching the thread's uncaught-exception handler.
         */
        fun execute(name: String, runnable: Runnable) {
            execute(runnable)
        }

        fun execute(name: String, runnable: () -> Unit) {
            execute(Runnable(runnable))
        }

        /**
         * Submits through the inherited submit but returns nothing, so the caller gets no Future
         * to wait on or cancel.
         */
        fun submit(name: String, runnable: () -> Unit) {
            submit(Runnable(runnable))
        }


    }


}
