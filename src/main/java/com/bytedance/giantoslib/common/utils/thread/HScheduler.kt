/*
 * Adapts a ScheduledExecutorService to RxJava's Scheduler API. A subclass names the service, and
 * each worker from createWorker submits runnables to it. Each task is wrapped in a
 * ScheduledRunnable and registered in the worker's CompositeDisposable, so disposing the worker
 * cancels every task it still tracks.
 */
package com.bytedance.giantoslib.common.utils.thread

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.schedulers.ScheduledRunnable
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

abstract class HScheduler : Scheduler(){


    abstract val service: ScheduledExecutorService

    override fun createWorker(): Worker {
        return ScheduledWorker(this)
    }


    internal class ScheduledWorker(scheduler: HScheduler) : Worker() {

        @Volatile
        private var disposed: Boolean = false
        private val once = AtomicBoolean()
        private val tasks = CompositeDisposable()
        private val service: ScheduledExecutorService

        init {
            // Read once per worker, when the worker is built.
            service = scheduler.service
        }

        override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {

            if (disposed) {
                return EmptyDisposable.INSTANCE
            }


            val ret = ScheduledRunnable(run, tasks)
            // The add fails if dispose ran after the disposed check; the task is then never
            // submitted.
            if (!tasks.add(ret)) {
                return EmptyDisposable.INSTANCE
            }
            try {
                val f: Future<*>
                // For example, a delay of 0 goes through submit and runs when a thread is free,
                // while a delay of 50 ms goes through schedule.
                if (delay <= 0) {
                    f = service.submit(ret as Callable<Any?>)
                } else {
                    f = service.schedule(ret as Callable<Any>, delay, unit)
                }
                // Linking the future lets disposing the returned task cancel its pending
                // execution.
                ret.setFuture(f)
            } catch (e: RejectedExecutionException) {
                // On rejection the task is unregistered but still returned, and it never runs.
                tasks.remove(ret)
            }

            return ret
        }

        override fun dispose() {
            if (once.compareAndSet(false, true)) {
                disposed = true
                tasks.dispose()
            }
        }

        override fun isDisposed(): Boolean {
            return once.get()
        }
    }

}
