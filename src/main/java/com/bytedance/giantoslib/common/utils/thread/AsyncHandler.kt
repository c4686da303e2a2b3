/*
 * Posts runnables, immediately or after a delay, to the shared background HandlerThread that
 * HExecutors owns.
 */
package com.bytedance.giantoslib.common.utils.thread

import android.os.Handler

object AsyncHandler {

    var sHandler: Handler? = Handler(HExecutors.ht().looper)


    fun post(r: Runnable) {
        sHandler?.post(r)
    }

    fun postDelayed(r: Runnable?, delayMillis: Long) {
        sHandler?.postDelayed(r!!, delayMillis)
    }


}
