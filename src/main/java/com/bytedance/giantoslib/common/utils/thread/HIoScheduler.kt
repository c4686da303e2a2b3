/*
 * RxJava scheduler whose workers run tasks on the shared io executor pool.
 */
package com.bytedance.giantoslib.common.utils.thread

import java.util.concurrent.ScheduledExecutorService

class HIoScheduler : HScheduler() {
    override val service: ScheduledExecutorService
        get() = HExecutors.io()
}
