/*
 * A contract for reporting a service's category, metric and log JSON objects, each of which may be
 * null.
 */
package unnamed

import org.json.JSONObject

interface StatisticsReporter {
    fun report(serviceName: String, category: JSONObject?, metric: JSONObject?, logExtra: JSONObject?)
}
