/*
 * Gates repeated query callbacks: each run, while enabled, under the count limit and not pending,
 * increments the request count, hands the listener an empty parameter map and marks itself
 * pending. schedulePost clears pending and reposts the same run after timeSpan milliseconds on a
 * Handler bound to the calling thread's Looper, so each further cycle must be requested. start
 * runs one cycle on a new thread unless the current one is alive; stop clears the enabled flag, so
 * later runs do nothing.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

class RequestThrottle : Runnable {

    private val timeSpan: Int
    private var maxRequestCount: Int = 0
    private var requestCount: Int = 0
    @Volatile
    private var pending: Boolean = false
    private var listener: OnTradeQueryListener? = null
    private val enabled: AtomicBoolean = AtomicBoolean(true)
    private var thread: Thread?

    /**
     *
     * @param timeSpan timespan in milliseconds
     * @param maxRequestCount maximum number of requests, -1 for no limit
     */
    constructor(timeSpan: Int, maxRequestCount: Int) {
        this.timeSpan = timeSpan
        this.maxRequestCount = maxRequestCount
        enabled!!.set(true)
        thread = Thread(this)
    }
    interface OnTradeQueryListener {
        fun onQuery(params: Map<String, String>?)
    }
    private fun notifyListener() {
        try {
            val param: MutableMap<String, String> = HashMap()
            listener?.onQuery(param)
            // Set after the callback returns, so run skips later cycles until schedulePost or
            // setPending(false) clears it.
            pending = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getRequestCount(): Int {
        return requestCount
    }

    @SuppressLint("CJPostDelayLeakDetector")
    fun schedulePost() {
        pending = false
        Handler().postDelayed(this, timeSpan!!.toLong())
    }


    fun isLimitReached(): Boolean {
        // -1 turns the limit off; with a maximum of 3, counts 0 to 2 pass and 3 stops.
        return maxRequestCount != -1 && requestCount >= maxRequestCount
    }

    fun start() {
        enabled!!.set(true)
        if (thread == null || thread?.isAlive == false) {
            thread = Thread(this)
            thread?.start()
        }
    }

    fun setPending(pending: Boolean) {
        this.pending = pending
    }

    fun stop() {
        enabled!!.set(false)
        thread = null
    }

    override fun run() {
        if (enabled!!.get()) {
            if (requestCount < maxRequestCount || maxRequestCount == -1) {
                if (!pending) {
                    requestCount++
                    notifyListener()
                }
            }
        }
    }

    fun setOnTradeQueryListener(listener: OnTradeQueryListener?) {
        this.listener = listener
    }
}
