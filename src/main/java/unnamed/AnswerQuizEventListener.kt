/*
 * Turns the server-sent events of one quiz-answer request into Result values on a producer
 * channel. Each "ref" or "chatmsg" event decodes its payload and merges it into the shared
 * evaluation held in ref. It then sends the whole accumulated evaluation, so collectors get
 * snapshots rather than deltas. A decode error, an "error" event or a transport failure sends one
 * failure and closes the channel, and onClosed closes it normally. Null or unknown event types are
 * ignored.
 */
package unnamed

import android.util.Log
import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.HttpResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

/**
 * SSE事件监听器
 *
 * @param scope 发送结果的作用域
 * @param ref 合并多段数据使用
 * @param c 标识一次网络请求
 */
class AnswerQuizEventListener(
    private val scope: ProducerScope<Result<AIQuizEvaluation>>,
    private val ref: Ref.ObjectRef<AIQuizEvaluation>,
    private val c: String,
) : SseListener() {

    override fun onEvent(id: String?, ev: String?, data: String) {
        ev ?: return
        when (ev) {
            "ref" -> {
                try {
                    val json = SseDataDecoder.decodeIfBase64Stream(data)
                    val entity = GsonProvider.gson
                        .fromJson(json, AIComposeService.RAGAnswerRefs::class.java)
                    // Replaces the refs field only, so evaluation text from earlier chatmsg events
                    // is kept.
                    ref.element = ref.element.copy(refs = entity.refs.toEntities())
                    scope.trySendBlocking(Result.success(ref.element))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    scope.trySendBlocking(Result.failure(ApiException(code = 1, cause = e)))
                    // After closing, any later event's trySendBlocking fails on the closed channel
                    // instead of delivering.
                    scope.close() // error
                }
            }

            "chatmsg" -> {
                try {
                    val json = SseDataDecoder.decodeIfBase64Stream(data)
                    val entity = GsonProvider.gson.fromJson(json, AIComposeService.RAGChatMsg::class.java)
                    // Replaces rather than appends, so the snapshot holds only this message's
                    // content as the evaluation.
                    ref.element =
                        ref.element.copy(evaluation = entity.content)
                    scope.trySendBlocking(Result.success(ref.element))
                } catch (e: Throwable) {
                    Log.e("AnswerAIQuiz", "$c onEvent, err, ev=$ev", e)
                    scope.trySendBlocking(Result.failure(ApiException(code = 1, cause = e)))
                    scope.close() // error
                    return
                }
            }
            "error" -> {
                // The payload is parsed without base64 decoding. If parsing throws or yields null,
                // a generic code-1 exception is sent instead.
                val apiError = runCatching { GsonProvider.gson.fromJson(data, ApiException::class.java) }.getOrNull()
                scope.trySendBlocking(Result.failure(apiError ?: ApiException(code = 1, message = "onEvent($ev)")))
                scope.close() // error
            }
            else -> Unit
        }
    }

    override fun onFailure(t: Throwable?, response: HttpResponse?) {
        Log.e("AnswerAIQuiz", "$c onFailure", t)
        // Uses the HTTP status when a response exists, otherwise 1.
        val code = response?.code() ?: 1
        val message = "SSE onFailure (c=$c) ${response?.message()}"
        // A non-null t is sent as is, so the code and message built above apply only when t is
        // null.
        scope.trySendBlocking(Result.failure(t ?: ApiException(code = code, message = message)))
        scope.close() // error
    }

    override fun onClosed() {
        Log.i("AnswerAIQuiz", "$c onClosed")
        scope.close() // done
    }
}
