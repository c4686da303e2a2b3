/*
 * Streams an AI quiz from a server-sent-event call as a Flow of Results. An SseListener folds each
 * event into one AIQuiz value and emits a fresh copy after every change. A decode error, an error
 * event or a transport failure emits one failure and then calls close(). When the channel closes
 * or the collector cancels, awaitClose cancels both the call and the listening job.
 */
package unnamed

import android.util.Log
import com.mitara.aiwriter.domain.entity.AIQuizAnswerSheet
import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.HttpResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

class AiQuizRepository(
    private val api: AIComposeService
) : AiQuizSource {

    /**
     * The buffer(Channel.UNLIMITED) after channelFlow fuses into its channel, so trySendBlocking
     * in the callbacks never waits for a slow collector.
     */
    override fun streamQuiz(param: GetAIQuizParam): Flow<Result<AIQuiz>> = channelFlow {
        // hashCode() here belongs to the producer scope, which is new for each collection, so log
        // lines from two streams with the same knbId can be told apart.
        val tag = "${param.knbId}@${hashCode()}"

        val call = api.getQuiz(param)

        // Accumulator shared by the callbacks: it starts with empty quiz text and no answer sheet,
        // and each event replaces one field while keeping the other.
        var result = AIQuiz(type = param.quizType, quiz = "", answerSheet = null)

        val job = launchCancelOnClose(
            call = call,
            listener = object : SseListener() {
                override fun onEvent(id: String?, type: String?, data: String) {
                    when (type) {
                        "chatmsg" -> {
                            try {
                                val chatmsg = SseDataDecoder.decodeIfBase64Stream(data)
                                val msg = GsonProvider.gson.fromJson(chatmsg, AIComposeService.RAGChatMsg::class.java)
                                // The quiz text is replaced, not appended: events "A" then "AB"
                                // emit quiz "A" and then "AB", not "AAB".
                                result = result.copy(quiz = msg.content)
                                this@channelFlow.trySendBlocking(Result.success(result))
                            } catch (final: Throwable) {
                                Log.e("GetAIQuiz", "$tag onEvent, err, ev=$type", final)
                                // Decoding and JSON failures are reported with code 1 and the
                                // original throwable as cause.
                                this@channelFlow.trySendBlocking(Result.failure(ApiException(code = 1, cause = final)))
                                close()
                            }
                        }

                        "answer_sheet" -> {
                            try {
                                val answerSheetContentDecrypted = SseDataDecoder.decodeIfBase64Stream(data)
                                val answerSheet = GsonProvider.gson.fromJson(answerSheetContentDecrypted, AIQuizAnswerSheet::class.java)
                                result = result.copy(answerSheet = answerSheet)
                                this@channelFlow.trySendBlocking(Result.success(result))
                            } catch (final: Throwable) {
                                Log.e("GetAIQuiz", "$tag onEvent, err, ev=$type", final)
                                this@channelFlow.trySendBlocking(Result.failure(ApiException(code = 1, cause = final)))
                                close()
                            }
                        }

                        "error" -> {
                            // If the payload does not parse as ApiException, obj is null and the
                            // fallback below is used, with code 1 and message "onEvent(error)".
                            val obj = runCatching { GsonProvider.gson.fromJson(data, ApiException::class.java) }.getOrNull()
                            if (obj != null) {
                                Log.d("GetAIQuiz", "dd=============${obj.code}")
                            }
                            val errEvent = obj ?: ApiException(
                                code = 1,
                                message = "onEvent($type)",
                            )
                            this@channelFlow.trySendBlocking(Result.failure(errEvent))
                            close()
                        }

                        else -> {

                        }
                    }
                }

                override fun onFailure(t: Throwable?, response: HttpResponse?) {
                    Log.e("GetAIQuiz", "$tag onFailure", t)
                    // Without an HTTP response the code is 1; a non-null t is sent as is, and only
                    // a null t leads to an ApiException built from this code and msg.
                    val code = response?.code() ?: 1
                    Log.d("GetAIQuiz", "code=============$code")
                    val msg = "SSE onFailure (c=$tag) ${response?.message()}"
                    this@channelFlow.trySendBlocking(Result.failure(t ?: ApiException(code = code, message = msg)))
                    close()
                }

                override fun onClosed() {
                    Log.i("GetAIQuiz", "$tag onClosed")
                    // 流正常结束，通知 Channel 关闭
                    close()
                }
            }
        )

        // 通道关闭或收集者取消时，取消请求与任务
        awaitClose {
            Log.i("GetAIQuiz", "$tag exec awaitClose")
            // Cancelling both means neither the request nor the listener outlives the flow's
            // collector.
            call.cancel()
            job.cancel()
        }
    }.buffer(Channel.UNLIMITED)

    companion object
}
