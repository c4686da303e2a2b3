/*
 * Gathers per-id API call events into counters and reports them as analytics events. Callers post
 * ApiCallEvent objects as messages to a handler on the looper of AppExecutors.handlerThread, so
 * recordEvent and the batches map run on that one thread. requestFlush queues a flush and then a
 * run of deferred actions, and the looper handles both after any events already queued. A flush
 * sends one timon_api_call report per id and then empties the map, so each report covers only the
 * calls made since the previous flush.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import org.json.JSONObject

object ApiCallCache {

    /**
     * Keyed by ApiCallEvent.id, with one batch per id. A batch is created on the first event for
     * that id and dropped on flush.
     */
    private val batches = mutableMapOf<Int, ApiCallBatch>()
    /**
     * Lazy, so the looper of the handler thread is first used on the first post or flush request.
     */
    private val handler: ApiCallHandler by lazy {
        ApiCallHandler(AppExecutors.handlerThread.looper)
    }

    /**
     * Starts true and is only set to false, by a recorded event that has both heliosSetup and
     * rulerSetup set; nothing here sets it back to true.
     */
    @Volatile
    var isReady: Boolean = true
        private set

    data class ApiCallEvent(
        val id: Int,
        val rulerSetup: Boolean,
        val heliosSetup: Boolean,
        val rulerReady: Boolean,
        val isMainThread: Boolean,
        val intercept: Boolean,
        val cost: Long? = null,
        val isTimonInitialized: Boolean,
        val rulerBlockResult: String? = null,
        val rulerReportResult: String? = null,
    )

    data class ApiCallBatch(
        val id: Int,
        var count: Int = 0,
        var rulerSetup: Int = 0,
        var heliosSetup: Int = 0,
        var rulerReady: Int = 0,
        var isMainThread: Int = 0,
        var intercept: Int = 0,
        var cost: Float = 0f,
        var interceptCount: Int = 0,
        var reportCount: Int = 0,
    )

    class ApiCallHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_WHAT_API_CALL -> recordEvent(msg.obj as ApiCallEvent)

                MSG_WHAT_DELAY_FLUSH -> flushBatches()

                MSG_WHAT_DELAY_ACTIONS -> DeferredRunnables.runPendingActions()
            }
        }
    }

    fun post(event: ApiCallEvent) {
        Message.obtain(handler, MSG_WHAT_API_CALL, event).sendToTarget()
    }

    private fun flushBatches() {
        if (batches.isEmpty()) return
        // sum_count is the total over all ids, so every report carries the same total; for
        // example, batches of 3 and 5 calls both report sum_count 8.
        val sumCount = batches.values.sumOf {
            it.count
        }

        for ((id, batch) in batches) {
            val context = AppConfig
            val isMainProcess = context.application?.let { ProcessUtils.isMainProcess(it) } ?: false
            val eventJSON = JSONObject()
            eventJSON.put("api_id", id)
            eventJSON.put("main_process", if (isMainProcess) 1 else 0)
            eventJSON.put("count", batch.count)
            eventJSON.put("sum_count", sumCount)
            eventJSON.put("helios_setup", batch.heliosSetup)
            eventJSON.put("ruler_setup", batch.rulerSetup)
            eventJSON.put("ruler_ready", batch.rulerReady)
            eventJSON.put("main_thread", batch.isMainThread)
            eventJSON.put("cost", batch.cost)
            eventJSON.put("basicModeEnable", if (context.isForeground) 1 else 0)
            eventJSON.put("is_intercept", batch.interceptCount)
            eventJSON.put("hit_report", batch.reportCount)
            EventReporter.report(
                "timon_api_call",
                eventJSON
            )
        }
        batches.clear()
    }

    private fun recordEvent(event: ApiCallEvent) {
        if (event.heliosSetup && event.rulerSetup) {
            isReady = false
        }
        if (!batches.containsKey(event.id)) {
            batches[event.id] = ApiCallBatch(event.id)
        }

        batches[event.id]?.let { batch ->
            if (event.cost != null) {
                // running average of the cost over all recorded calls
                if (batch.count > 0) {
                    // Example: with a cost of 10 after one call, a new cost of 20 gives 10 * 1/2 +
                    // 20 * 1/2 = 15, and count then becomes 2.
                    batch.cost = batch.cost * (batch.count.toFloat() / (batch.count + 1)) + event.cost * (1f / (batch.count + 1))
                } else {
                    batch.cost = event.cost.toFloat()
                }
            }
            if (event.heliosSetup) batch.heliosSetup++
            if (event.rulerSetup) batch.rulerSetup++
            if (event.rulerReady) batch.rulerReady++
            if (event.isMainThread) batch.isMainThread++
            if (event.intercept) batch.intercept++
            batch.count++
        }
    }

    /**
     * Has an effect only when a batch for this id already exists; otherwise the call is dropped.
     * Its count goes out as is_intercept on flush.
     */
    fun recordIntercept(id: Int) {
        batches[id]?.run {
            interceptCount++
        }
    }

    fun recordReport(id: Int) {
        batches[id]?.run {
            reportCount++
        }
    }

    fun requestFlush() {
        Message.obtain(handler, MSG_WHAT_DELAY_FLUSH).sendToTarget()
        // Sent after the flush message, so the pending actions run once the batches have been
        // reported.
        Message.obtain(handler, MSG_WHAT_DELAY_ACTIONS).sendToTarget()
    }

    const val MSG_WHAT_API_CALL = 1

    private const val MSG_WHAT_DELAY_FLUSH = 1000

    private const val MSG_WHAT_DELAY_ACTIONS = 1001
}
