package unnamed

import retrofit2.Response

/**
 * The log id the server gives each answer (header "x-tt-logid"), quoted in error messages so a
 * failure can be traced on the server.
 */
object TraceIdExtractor {
    fun getLogId(response: Response<*>): String? = response.headers()["x-tt-logid"]
}

/**
 * Returns the value of the first header named X-TT-LOGID, compared ignoring case, or null if there
 * is none.
 */
internal val <T : Any?> CallResponse<T>.traceId: String?
    get() = headers().firstOrNull { it.first.equals("X-TT-LOGID", true) }?.second
