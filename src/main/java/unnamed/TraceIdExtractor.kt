package unnamed

import retrofit2.Response

/**
 * The log id the server gives each answer (header "x-tt-logid"), quoted in error messages so a
 * failure can be traced on the server.
 */
object TraceIdExtractor {
    fun getLogId(response: Response<*>): String? = response.headers()["x-tt-logid"]
}
