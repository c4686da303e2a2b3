/*
 * Sends failed sync API calls to the crash reporter. onError returns early for main-thread calls,
 * null bodies, URLs outside the sync server, bodies that do not parse, errno 0 and a missing
 * Request_Id header. Otherwise it reports the error code, shortened URL, request id and body as
 * extras. Any throwable raised while reporting is swallowed.
 */
package unnamed

import android.os.Looper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.net.URL

class NoteSyncErrorReporter : HttpApi.ErrorListener {
    private val gson = Gson()

    override fun onError(url: URL, method: String, body: String?, responseHeaders: HashMap<String, String>?) {
        try {
            if (Looper.getMainLooper() == Looper.myLooper()) return
            if (body == null) return
            val baseUrl = AccountConfig.SYNC_SERVER_URL
            if (!url.toString().startsWith(baseUrl)) return // 只上报同步 url 的 错误
            // A body that fails to parse turns into null, and reporting stops there.
            val resp = runCatching { gson.fromJson(body, NoteSyncApiResp::class.java) }.getOrNull() ?: return
            if (resp.errno == 0) return // 只上报出差错的情况
            val requestId =
                responseHeaders?.get("Request_Id")?.takeIf { it.isNotEmpty() } ?: return // 缺少 Request_Id 直接忽略
            val message = "notes_sync_api_error code=${resp.errno}"
            val extraInfo = mapOf(
                "code" to resp.errno.toString(),
                "url" to shortenUrl(url),
                "request_id" to requestId,
                "body" to body
            )
            CrashReporter.reportErrorWithExtras(RuntimeException(message), message, extraInfo)
        } catch (e: Throwable) {
            // 上报过程中的异常直接忽略
        }
    }

    fun shortenUrl(url: URL): String {
        // Keeps the first three path pieces: "/api/v1/notes/sync" splits into "", "api", "v1",
        // "notes", "sync", so the result is "/api/v1".
        val simpleUrl = url.path.split("/").take(3).joinToString(separator = "/")
        return if (!url.query.isNullOrEmpty()) {
            "$simpleUrl?${url.query}"
        } else {
            simpleUrl
        }
    }

    data class NoteSyncApiResp(
        @SerializedName("errno") val errno: Int,
    )
}
