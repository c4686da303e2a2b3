/*
 * Turns one server-sent-event call for a RAG request into a cold Flow of results. Events arrive on
 * the listener's callbacks and are pushed into the channelFlow. One running AIRAGResult is updated
 * field by field, so each emission carries both the latest refs and the latest answer. Closing the
 * channel, by a close, an error event or a failure, runs awaitClose, which cancels the call and
 * the launched job.
 */
package unnamed

import android.util.Log
import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.HttpResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

/**
 * A knowledge-base question over SSE: "ref" brings the cited document pieces, "chatmsg" the answer
 * so far; each emits the whole merged result. "error" and a failed connection end the stream with
 * one failure.
 */
class AIRagSourceSseImpl(private val api: AIComposeService) : AIQuizSource {

    private val tag = "AIRagSourceSSEImpl"

    override fun load(param: AIRAGParam): Flow<Result<AIRAGResult>> {
        return channelFlow<Result<AIRAGResult>> {
            val flow = this
            // The producer scope's hash tells the log lines of one collection apart from those of
            // another.
            val name = "rag@${hashCode()}"
            // Starts empty, so a chatmsg that comes before any ref emits an answer with no refs,
            // and the other way round.
            var merged = AIRAGResult(answer = "", refs = emptyList())
            val call = api.rag(param)

            val listener = object : SseListener() {
                override fun onClosed() {
                    Log.i(tag, "$name onClosed")
                    flow.close()
                }

                override fun onEvent(id: String?, type: String?, data: String) {
                    Log.i(tag, "$name onEvent, id=$id, type=$type")
                    runCatching {
                        when (type) {
                            "ref" -> {
                                val refs = GsonProvider.gson.fromJson(data, AIComposeService.RAGAnswerRefs::class.java)
                                // Each ref event replaces the refs rather than adding to them, and
                                // a missing list becomes empty.
                                merged = merged.copy(refs = refs.refs.orEmpty())
                                // With the unlimited buffer set below, this send doesn't block the
                                // callback thread.
                                flow.trySendBlocking(Result.success(merged))
                            }

                            "chatmsg" -> {
                                val msg = GsonProvider.gson.fromJson(data, AIComposeService.RAGChatMsg::class.java)
                                merged = merged.copy(answer = msg.content)
                                flow.trySendBlocking(Result.success(merged))
                            }

                            "error" -> {
                                // An error body that doesn't parse as an ApiException falls back
                                // to code 1.
                                val error = runCatching {
                                    GsonProvider.gson.fromJson(data, ApiException::class.java)
                                }.getOrNull()
                                flow.trySendBlocking(Result.failure(error ?: ApiException(code = 1, message = "onEvent($type)")))
                                flow.close()
                            }

                            else -> Unit
                        }
                    }.onFailure {
                        // A payload that fails to parse in any event ends the stream like an error
                        // event, with the parse failure as cause; later sends on the closed
                        // channel return a failure result instead of throwing.
                        flow.trySendBlocking(Result.failure(ApiException(1, cause = it)))
                        flow.close()
                    }
                }

                override fun onFailure(t: Throwable?, response: HttpResponse?) {
                    Log.e(tag, "$name onFailure", t)
                    // Code 1 stands in when there is no response; when a Throwable is given it is
                    // passed on as it is and the code goes unused.
                    val code = response?.code() ?: 1
                    flow.trySendBlocking(
                        Result.failure(t ?: ApiException(code = code, message = "SSE onFailure (c=$name) ${response?.message()}"))
                    )
                    flow.close()
                }
            }

            val job = flow.launchCancelOnClose(call, listener)
            // Runs when the channel closes or the collector cancels, stopping both the call and
            // the job either way.
            awaitClose {
                call.cancel()
                job.cancel()
            }
        }.buffer(capacity = Channel.UNLIMITED)
    }
}
