package unnamed

import com.bd.librag.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * Runs a RAG service call on the IO dispatcher; a failed request or a non-zero code becomes a
 * failed Result, otherwise the response's data.
 */
suspend fun <T> Call<ApiResponse<T>>.awaitResult(): Result<T> = withContext(Dispatchers.IO) {
    runCatching {
        val response = execute()
        val body = response.body()
        if (!response.isSuccessful || body == null) throw RuntimeException("Server error ${response.code()}")
        if (body.code != 0) throw ApiException(body.code, "code：${body.code}, logId: ${TraceIdExtractor.getLogId(response)}, msg: ${body.errmsg}")
        body.data
    }
}
