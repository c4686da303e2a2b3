/*
 * Holds one instance of each HScheduler subclass, plus the Android main-thread scheduler, and
 * returns them through static accessors. io, network, trace and db all return the same io
 * scheduler.
 */
package com.bytedance.giantoslib.common.utils.thread

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import kotlin.jvm.JvmStatic

object HSchedulers{

    private val ioScheduler: HIoScheduler = HIoScheduler()
    private val audio: HAudioScheduler = HAudioScheduler()
    private val computation: HCpuScheduler = HCpuScheduler()
    private val single: HSingleScheduler = HSingleScheduler()
    private val main: Scheduler = AndroidSchedulers.mainThread()


    @JvmStatic
    fun io(): HIoScheduler {
        return ioScheduler
    }

    @JvmStatic
    fun network(): HIoScheduler {
        return ioScheduler
    }

    @JvmStatic
    fun trace(): HIoScheduler {
        return ioScheduler
    }

    @JvmStatic
    fun db(): HIoScheduler {
        return ioScheduler
    }

    @JvmStatic
    fun audio(): HAudioScheduler {
        return audio
    }

    @JvmStatic
    fun computation(): HCpuScheduler {
        return computation
    }

    @JvmStatic
    fun single(): HSingleScheduler {
        return single
    }

    @JvmStatic
    fun main(): Scheduler {
        return main
    }

    /**
     * Installs RxJava init handlers so that Schedulers.single(), io(), newThread() and
     * computation() return these instances. It only takes effect if called before RxJava's
     * Schedulers class is first initialized. newThread() maps to the io pool, so it reuses pool
     * threads.
     */
    fun init() {


        RxJavaPlugins.setInitSingleSchedulerHandler { single }
        RxJavaPlugins.setInitIoSchedulerHandler { ioScheduler }
        RxJavaPlugins.setInitNewThreadSchedulerHandler { ioScheduler }
        RxJavaPlugins.setInitComputationSchedulerHandler { computation }
    }
}
