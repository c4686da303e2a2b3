package unnamed

import android.util.Log
import com.mitara.aiwriter.domain.entity.AIQuizAnswerSheet
import com.mitara.aiwriter.service.AIComposeService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

class AiQuizRepository(
    private val api: AIComposeService
) : AiQuizSource {

    /**
     * Emits a growing quiz snapshot per SSE event and ends after an error, a failure or a normal
     * close. The unlimited buffer lets a slow collector fall behind without results being dropped.
     */
    override fun streamQuiz(param: QuizParam): Flow<Result<AIQuiz>> = channelFlow {
        val tag = "${param.requestId}@${hashCode()}"

        // 等待就绪后再发起请求
        PeriodicTicker.tickerFlow.await()

        val call = api.getQuiz(QuizParamMapper.toRequest(param))

        // One snapshot shared by both event types, so each emission keeps the latest quiz text and
        // any answer sheet already received.
        var result = AIQuiz(id = param.quizId, quiz = "", answerSheet = null)

        val job = launchCancelOnClose(
            scope = this,
            call = call,
            listener = object : SSEEventListener2() {
                override fun onEvent(id: String?, type: String?, data: String) {
                    when (type) {
                        "chatmsg" -> {
                            try {
                                val chatmsg = SseDataDecoder.decodeIfBase64Stream(data)
                                val msg = Client.getGson().fromJson(chatmsg, AIComposeService.RAGChatMsg::class.java)
                                // Replaces rather than appends, so each chatmsg content is taken
                                // as the whole quiz text so far.
                                result = result.copy(quiz = msg.content)
                                sendResult(this@channelFlow, ResultFactory.success(result))
                            } catch (final: Throwable) {
                                Log.e("GetAIQuiz", "$tag onEvent, err, ev=$type", final)
                                sendResult(this@channelFlow, ResultFactory.failure(api = ApiException(code = 1, cause = final)))
                                close()
                            }
                        }

                        "answer_sheet" -> {
                            try {
                                val answerSheetContentDecrypted = SseDataDecoder.decodeIfBase64Stream(data)
                                val answerSheet = Client.getGson().fromJson(answerSheetContentDecrypted, AIQuizAnswerSheet::class.java)
                                result = result.copy(answerSheet = answerSheet)
                                sendResult(this@channelFlow, ResultFactory.success(result))
                            } catch (final: Throwable) {
                                Log.e("GetAIQuiz", "$tag onEvent, err, ev=$type", final)
                                sendResult(this@channelFlow, ResultFactory.failure(api = ApiException(code = 1, cause = final)))
                                close()
                            }
                        }

                        "error" -> {
                            // An error payload that does not parse as ApiException falls back to a
                            // generic one with code 1.
                            val obj = GsonUtils.fromJsonOrNull(gson = Client.getGson(), content = data, classOfT = ApiException::class.java)
                            if (obj != null) {
                                Log.d("GetAIQuiz", "dd=============${obj.code}")
                            }
                            val errEvent = obj ?: ApiException(
                                code = 1,
                                message = "onEvent($type)",
                            )
                            sendResult(this@channelFlow, ResultFactory.failure(api = errEvent))
                            close()
                        }

                        else -> {

                        }
                    }
                }

                override fun onFailure(t: Throwable?, response: HttpResponse?) {
                    Log.e("GetAIQuiz", "$tag onFailure", t)
                    // With no HTTP response, code 1 is used. A non-null throwable is emitted in
                    // preference to the built exception.
                    val code = response?.code() ?: 1
                    Log.d("GetAIQuiz", "code=============$code")
                    val msg = "SSE onFailure (c=$tag) ${response?.message()}"
                    sendResult(this@channelFlow, ResultFactory.failure(api = t ?: ApiException(code = code, message = msg)))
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
            // Cancels both the request and the listener job, so neither outlives the collector or
            // a close from inside the listener.
            call.cancel()
            job.cancel()
        }
    }.buffer(Channel.UNLIMITED)

    companion object
}
