package unnamed

import kotlin.math.max

/**
 * The slice length is moved to a code point boundary before cutting, so the prefix never ends
 * between a high and a low surrogate.
 */
internal fun AIQuizEvaluation.createSegmentSliceFlow(): (suspend (len: Int) -> AIQuizEvaluation) {
    return { len ->
        takeSegmentPrefix(evaluation.adjustToCodePoint(len))
    }
}

private fun AIQuizEvaluation.takeSegmentPrefix(len: Int): AIQuizEvaluation {
    return copy(evaluation = evaluation.substring(0, len))
}

internal fun AIQuizItem.createTextSliceFlow(): suspend (maxLen: Int) -> AIQuizItem {
    return { len ->
        takePrefix(quiz.adjustToCodePoint(len))
    }
}

private fun AIQuizItem.takePrefix(sliceLen: Int): AIQuizItem {
    return copy(
        quiz = quiz.substring(0, sliceLen),
    )
}

fun isHighSurrogate(ch: Char) = ch.code in 0xD800..0xDBFF

/**
 * Moves a cut position past a trailing high surrogate so that a surrogate pair is not split,
 * falling back one char when the pair would run past the end.
 */
fun String.adjustToCodePoint(len: Int, extend: Boolean = true): Int {
    if (len == 0) {
        return 0
    }
    // Only the char just before the cut is checked, so len 0 returns early.
    val lastChar = this[len - 1]
    val adjustedIndex = when {
        isHighSurrogate(lastChar) -> {
            (len + 1).let { if (it > length) max(len - 1, 0) else it }
        }

        else -> len
    }
    return adjustedIndex
}
