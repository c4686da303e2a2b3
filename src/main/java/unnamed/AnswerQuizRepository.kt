/*
 * Wraps a quiz-answer request as a cold Flow. Each collection starts its own call, whose logs are
 * tagged with the param id plus the producer's hash. It then streams the listener's cumulative
 * evaluations. Closing or cancelling cancels both the call and the launched job.
 */
package unnamed

import android.util.Log
import com.mitara.aiwriter.service.AIComposeService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

class AnswerQuizRepository(private val api: AIComposeService) : ResultSource {
    override fun fetch(param: AnswerQuizParam): Flow<Result<AIQuizEvaluation>> = callbackFlow {
        val c = "${param.id}@${this.hashCode()}"
        val per = api.answerQuiz(param.toEntity())
        val ref = Ref.ObjectRef<AIQuizEvaluation>().apply {
            // Starts with empty evaluation text and null refs; later events fill these in by copy.
            element = AIQuizEvaluation("", null)
        }
        val job = launchCancelOnClose(per, AnswerQuizEventListener(this, ref, c))
        awaitClose {
            Log.i("AnswerAIQuiz", "$c exec awaitClose")
            per.cancel()
            job.cancel()
        }
    }.buffer(Channel.UNLIMITED)

    companion object
}
