/*
 * Adapts EventMonitor calls to EventReporter.reportEvent, passing metric before logExtra and
 * always requesting non-immediate reporting.
 */
package unnamed

import org.json.JSONObject

class MonitorEventReporter : EventMonitor {
    override fun monitorEvent(
            serviceName: String,
            category: JSONObject?,
            logExtra: JSONObject?,
            metric: JSONObject?
    ) {
        // the fifth parameter keeps its default value
        EventReporter.reportEvent(
                serviceName, category, metric, logExtra, immediate = false
        )
    }
}
