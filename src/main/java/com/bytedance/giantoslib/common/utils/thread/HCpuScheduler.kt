/*
 * RxJava scheduler whose workers run tasks on the processor-sized executor.
 */
package com.bytedance.giantoslib.common.utils.thread

import java.util.concurrent.ScheduledExecutorService

class HCpuScheduler : HScheduler() {

    override val service: ScheduledExecutorService
        get() = HExecutors.cpu()
}
