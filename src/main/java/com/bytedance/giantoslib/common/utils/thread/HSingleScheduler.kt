/*
 * RxJava scheduler whose workers run tasks, one at a time, on the single-thread executor.
 */
package com.bytedance.giantoslib.common.utils.thread

import java.util.concurrent.ScheduledExecutorService

class HSingleScheduler : HScheduler() {
    override val service: ScheduledExecutorService
        get() = HExecutors.single()
}
