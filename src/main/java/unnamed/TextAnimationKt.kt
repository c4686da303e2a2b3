/*
 * Animates text growing from one result to the next. animateTo yields character counts over time,
 * a step collector turns each count into a result through the target's slicer, and the Result
 * variants wrap successes while passing failures straight through. The answer and detail paths
 * mirror each other. Every returned flow is cold, so each collect restarts the animation.
 */
package unnamed

import com.mitara.aiwriter.domain.entity.SmtNoteContent
import com.mitara.aiwriter.domain.entity.TextFormat
import kotlin.math.min
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * A failed target yields one failure and no animation. Otherwise the previous value counts only if
 * it was a success, so a null or failed receiver animates from length zero.
 */
fun Result<AIRAGResult>?.animateAnswerResult(to: Result<AIRAGResult>, animationDuration: Long = 1000): Flow<Result<AIRAGResult>> {
    return to.exceptionOrNull()?.let { throwable ->
        flowOf(Result.failure(throwable))
    } ?: run {
        this?.getOrNull().animateAnswerText(
            to.getOrThrow(),
            animationDuration
        ).let { upstream ->
            object : Flow<Result<AIRAGResult>> {
                override suspend fun collect(collector: FlowCollector<Result<AIRAGResult>>) {
                    upstream.collect(AnswerResultCollector(collector))
                }
            }
        }
    }
}

fun AIRAGResult?.animateAnswerText(to: AIRAGResult, animationDuration: Long): Flow<AIRAGResult> {
    val fromLength: Int = this?.answer?.length ?: 0
    // The start is clamped so that a target shorter than the previous answer starts at its own
    // full length. For example, a previous answer of 80 characters and a new one of 50 give a
    // fromIndex of 50, and then only the full result is emitted.
    val fromIndex = min(fromLength, to.answer.length)
    val resultTransformation = to.answerSlicer()
    return animateTo(fromIndex, to.answer.length, animationDuration, true)
        .let { upstream ->
            object : Flow<AIRAGResult> {
                override suspend fun collect(collector: FlowCollector<AIRAGResult>) {
                    upstream.collect(AnswerStepCollector(collector, resultTransformation))
                }
            }
        }
}
    /**
     * This mirrors animateAnswerResult for detail content: a failed target skips the animation
     * entirely.
     */
    fun Result<SmtNoteContent>?.animateDetailResult(to: Result<SmtNoteContent>, animationDuration: Long = 1000): Flow<Result<SmtNoteContent>> {
        return to.exceptionOrNull()?.let { throwable ->
            flowOf(Result.failure(throwable))
        } ?: run {
            this?.getOrNull().animateDetailText(
                to.getOrThrow(),
                animationDuration
            ).let { upstream ->
                object : Flow<Result<SmtNoteContent>> {
                    override suspend fun collect(collector: FlowCollector<Result<SmtNoteContent>>) {
                        upstream.collect(DetailResultCollector(collector))
                    }
                }
            }
        }
    }


fun SmtNoteContent?.animateDetailText(to: SmtNoteContent, animationDuration: Long): Flow<SmtNoteContent> {
    val fromLength: Int = this?.detail?.length ?: 0
    val fromIndex = min(fromLength, to.detail.length)
    val resultTransformation = to.detailSlicer()
    return animateTo(fromIndex, to.detail.length, animationDuration, true)
        .let { upstream ->
            object : Flow<SmtNoteContent> {
                override suspend fun collect(collector: FlowCollector<SmtNoteContent>) {
                    upstream.collect(DetailStepCollector(collector, resultTransformation))
                }
            }
        }
}

/**
 * Text lengths from [from] to [to], one a frame, spread over [durationMillis]; with [emitEnd] the
 * last step is always [to] itself.
 */
fun animateTo(from: Int, to: Int, durationMillis: Long, emitEnd: Boolean): Flow<Int> = flow {
    // There is one step per frame, but at least one and at most one per character. A duration of
    // 1000 ms gives 62 steps, but animating from 0 to 3 gives 3 steps, emitting 1, 2 and then 3.
    val steps = (durationMillis / FRAME_MILLIS).toInt().coerceIn(1, maxOf(1, to - from))
    for (i in 1 until steps) {
        // Integer division floors each intermediate length, and from itself is never emitted
        // because i starts at 1.
        emit(from + (to - from) * i / steps)
        delay(FRAME_MILLIS)
    }
    if (emitEnd) emit(to)
}

private const val FRAME_MILLIS = 16L
