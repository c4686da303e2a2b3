/*
 * Returns suspend functions that copy a quiz or evaluation with its text cut to a prefix that
 * never splits a surrogate pair.
 */
package unnamed

fun AIQuizEvaluation.sliceTextFlow(): suspend (Int) -> AIQuizEvaluation {
    return { i ->
        val offset = evaluation.nextBoundary(i)
        cut(offset)
    }
}

fun isHighSurrogate(ch: Char): Boolean = '\uD800' <= ch && ch < '\uDC00'

// Keeps a surrogate pair together; an unpaired high surrogate at the very end is dropped.
fun String.nextBoundary(index: Int, extend: Boolean = true): Int {
    if (index == 0) return 0
    var result = index
    // Take "a" followed by a surrogate pair (length 3): index 2 lands after the high surrogate and
    // becomes 3. If the text ends at that high surrogate (length 2), 3 overruns it, so the result
    // is 1.
    if (isHighSurrogate(this[result - 1])) {
        result++
        if (result > this.length) {
            result = (index - 1).coerceAtLeast(0)
        }
    }
    return result
}

private fun AIQuizEvaluation.cut(len: Int): AIQuizEvaluation {
    return AIQuizEvaluation(
        this.evaluation.substring(0, len),
        this.items,
    )
}

private fun AIQuiz.cut(len: Int): AIQuiz {
    return AIQuiz(
        this.id,
        this.quiz.substring(0, len),
        this.answerSheet,
    )
}

fun AIQuiz.sliceSheetFlow(): suspend (Int) -> AIQuiz {
    return { it: Int ->
        val offset = quiz.nextBoundary(it)
        cut(offset)
    }
}
