/*
 * Reports named events asynchronously to an optional EventLogger and to the environment's event
 * monitor. logEvent first applies per-event sampling and records whether the caller is on the main
 * thread. It then hands the builder block to Tracer.dispatch or Scheduler.execute, depending on
 * Tracer's flag. The dispatched work builds the event and calls reportToSinks.
 */
package unnamed

import android.os.SystemClock
import org.json.JSONObject

class EventLogger2 : EventReporter {

    private var enabled = false

    private var logger: EventLogger? = null

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setLogger(logger: EventLogger?) {
        this.logger = logger
    }

    fun getLogger(): EventLogger? = logger

    override fun logEvent(eventName: String, block: EventDsl.Builder.() -> Unit) {
        if (shouldSample(eventName)) return
        // Read before the hand-off, so the value describes the caller rather than whatever thread
        // runs the dispatched work.
        val isMainThread = (Thread.currentThread().id == Scheduler.mainThreadId)
        if (Tracer.getFlagHolder().get() == true) {
            Tracer.dispatch {
                val builder = EventDsl.Builder().apply { block() }
                reportToSinks(
                    eventName = builder.getServiceName(),
                    category = builder.getCategory()?.apply {
                        put("is_main_thread", isMainThread)
                    },
                    logExtra = builder.getLogExtra(),
                    metric = builder.getMetric()
                )
            }
        } else {
            Scheduler.execute {
                val builder = EventDsl.Builder().apply { block() }
                reportToSinks(
                    eventName = builder.getServiceName(),
                    category = builder.getCategory()?.apply {
                        put("is_main_thread", isMainThread)
                    },
                    logExtra = builder.getLogExtra(),
                    metric = builder.getMetric()
                )
            }
        }
    }

    // Returns true when the event is to be dropped.
    private fun shouldSample(eventName: String): Boolean {
        // A rate of 0 drops every event, 1 keeps every event, and a negative rate is treated as
        // 100000. Otherwise an event passes only when elapsedRealtime is a multiple of the rate,
        // so a rate of 4 keeps roughly one event in four.
        val sampleRate = Environment2.getSampleRate(eventName)
        return when {
            sampleRate == 0L -> {
                true
            }
            sampleRate == 1L -> {
                false
            }
            else -> {
                val sampleU = if (sampleRate < 0L) {
                    100_000L
                } else sampleRate
                sampleU <= 1 || SystemClock.elapsedRealtime() % sampleU != 0L
            }
        }
    }

    private fun reportToSinks(
        eventName: String,
        category: JSONObject?,
        logExtra: JSONObject?,
        metric: JSONObject?,
    ) {
        // The enabled flag gates only the EventLogger, and the event monitor below receives every
        // reported event.
        if (enabled) {
            logger?.log(
                eventName = eventName,
                payload = EventPayloads.build(
                    category = category,
                    logExtra = logExtra,
                    metric = metric
                )
            )
        }
        Environment2.getEventMonitor()?.run {
            monitorEvent(eventName, category, logExtra, metric)
        }
    }
}
