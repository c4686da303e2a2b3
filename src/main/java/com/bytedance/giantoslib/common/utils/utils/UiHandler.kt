/*
 * Wraps one lazily created main-looper Handler so callers can post, delay, run-or-post and remove
 * UI work.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.os.Handler
import android.os.Looper

object UiHandler {

    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

    fun post(block: () -> Unit) = uiHandler.post(block)

    fun post(r: Runnable) = uiHandler.post(r)

    /**
     * On the main thread the runnable runs at once and yields Unit; otherwise the Boolean from
     * post is returned, hence the Any type.
     */
    fun postOrRunImmediate(r: Runnable): Any =
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run()
        } else {
            uiHandler.post(r)
        }

    fun postDelay(delay: Long, block: () -> Unit) = uiHandler.postDelayed(block, delay)

    fun postDelay(delay: Long, r: Runnable) = uiHandler.postDelayed(r, delay)

    fun remove(r: Runnable) {
        uiHandler.removeCallbacks(r)
    }
}
