/*
 * RxJava scheduler whose workers run tasks on the single-thread audio executor.
 */
package com.bytedance.giantoslib.common.utils.thread

import java.util.concurrent.ScheduledExecutorService

class HAudioScheduler : HScheduler() {
    override val service: ScheduledExecutorService
        get() = HExecutors.audio()
}
