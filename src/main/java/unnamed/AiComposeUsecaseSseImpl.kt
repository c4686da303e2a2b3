/*
 * Turns one compose request into a flow of results driven by server-sent events. Each collection
 * waits on ticker, starts the service call and routes listener callbacks into the channel. Content
 * events become successful SmtNoteContent values, while error events, parse failures and transport
 * failures become failed results and close the channel. Closing or cancelling the flow cancels
 * both the call and the launched job.
 */
package unnamed

import android.util.Log
import com.mitara.aiwriter.domain.entity.AIComposeParam
import com.mitara.aiwriter.domain.entity.SmtNoteContent
import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.HttpResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

class AiComposeUsecaseSseImpl(private val api: AIComposeService) : AIContentSource {

    private val tag = "AIComposeUsecaseSSEImpl"

    /**
     * SSE 方式文本生成
     */
    override fun generate(param: AIComposeParam): Flow<Result<SmtNoteContent>> {
        return channelFlow<Result<SmtNoteContent>> {
            // Captured so the listener object below, where this refers to the listener, can still
            // reach the producer scope.
            val flow = this
            // Log prefix of actionId plus a hash code, so log lines from concurrent requests can
            // be told apart.
            val name = "${param.actionId}@${hashCode()}"
            Log.i(tag, "$name invoke ")

            val limiter = ticker
            // Suspends until ticker yields a value, so no request is made before then.
            limiter.receive()

            val call = api.compose(param.toServiceRequest())

            val listener = object : SseListener() {
                override fun onClosed() {
                    Log.i(tag, "$name onClosed")
                    flow.close()
                }

                override fun onEvent(id: String?, type: String?, data: String) {
                    // Every type except content is logged; types other than error and content
                    // produce no result.
                    if (type != "content") {
                        Log.i(tag, "$name onEvent, id=$id, type=$type, d=")
                    }
                    if (type == "error") {
                        val error = runCatching {
                            // The error payload is parsed as an ApiException; if parsing fails, a
                            // code 1 exception naming the event type is used instead.
                            GsonProvider.gson.fromJson(data, ApiException::class.java)
                        }.getOrNull()
                        resumeWithValue(
                            flow, Result.failure(
                                error ?: ApiException(
                                    code = 1, message = "onEvent($type)"
                                )
                            )
                        )
                        flow.close()
                    } else if (type == "content") {
                        runCatching {
                            val contentData = GsonProvider.gson.fromJson(
                                data, AIComposeService.ContentDataDTO::class.java
                            )
                            // Text and style both arrive Base64-encoded; a failure decoding
                            // either, or parsing the JSON, lands in onFailure below.
                            val content = decodeBase64(contentData.contentB64)
                            val contentStyle = decodeBase64(contentData.contentStyleB64)
                            val mode = contentData.mode.toOutputMode()
                            Log.i(tag, "$name onEvent, id=$id, type=$type, ")
                            // A content event does not close the channel, so chunks keep being
                            // emitted until the stream closes or an error arrives.
                            resumeWithValue(
                                flow,
                                Result.success(
                                    SmtNoteContent(
                                        detail = content,
                                        styleJson = contentStyle,
                                        mode = mode,
                                    )
                                )
                            )
                        }.onFailure {
                            it.printStackTrace()
                            resumeWithValue(
                                flow, Result.failure(ApiException(1, cause = it))
                            )
                            flow.close()
                        }
                    }
                }

                override fun onFailure(t: Throwable?, response: HttpResponse?) {
                    Log.e(tag, "$name onFailure", t)
                    // Without a response the code falls back to 1; a non-null throwable is
                    // preferred over the built exception.
                    val intValue = response?.code() ?: 1
                    val message = "SSE onFailure (c=$name) ${response?.message()}"
                    resumeWithValue(
                        flow, Result.failure(
                            t ?: ApiException(
                                code = intValue, message = message
                            )
                        )
                    )
                    flow.close()
                }
            }

            val job = flow.launchCancelOnClose(call, listener)

            // Keeps the producer alive until the channel closes, then cancels the request and the
            // listening job, whether the close came from a listener or from the collector.
            awaitClose {
                Log.i(tag, "$name exec awaitClose")
                call.cancel()
                job.cancel()
            }
        }.buffer(capacity = Channel.UNLIMITED)
    }

    companion object
}
