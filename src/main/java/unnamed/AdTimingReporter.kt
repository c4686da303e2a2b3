/*
 * Sends ad timing events to AlogUploader, each as one label object plus one timing object. Show
 * timings use "show_ad"; successful requests and request failures share "request_ad".
 */
package unnamed

import org.json.JSONObject

internal object AdTimingReporter {

    fun reportShowAd(sdk: String, cost: Long) {
        AlogUploader.report(EVENT_SHOW_AD, JSONObject().apply {
            put("sdk", sdk)
        }, JSONObject().apply {
            put("show_ad_time", cost)
        }, null)
    }

    fun reportRequestAd(sdk: String, cost: Long) {
        AlogUploader.reportWithCode(EVENT_REQUEST_AD, 0, JSONObject().apply {
            put("sdk", sdk)
        }, JSONObject().apply {
            put("request_ad_time", cost)
        }, null)
    }

    /**
     * A failure differs from reportRequestAd only by passing the caller's code instead of 0 and
     * errorType instead of the sdk name.
     */
    fun reportRequestError(errorType: Int, cost: Long, code: Int) {
        AlogUploader.reportWithCode(EVENT_REQUEST_AD, code, JSONObject().apply {
            put("error_type", errorType)
        }, JSONObject().apply {
            put("request_ad_time", cost)
        }, null)
    }

    private const val EVENT_REQUEST_AD = "request_ad"

    private const val EVENT_SHOW_AD = "show_ad"
}
