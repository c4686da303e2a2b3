package unnamed

import kotlinx.coroutines.flow.Flow

/** A stream of a generated quiz: each item is the quiz so far, a failure ends it. */
interface AiQuizSource {
    fun streamQuiz(param: GetAIQuizParam): Flow<Result<AIQuiz>>
}

/** A stream of the evaluation of an answer: each item is the evaluation so far, a failure ends it. */
interface ResultSource {
    fun fetch(param: AnswerQuizParam): Flow<Result<AIQuizEvaluation>>
}

/** SSE event data: JSON as it is, anything else is taken as Base64 of the JSON. */
object SseDataDecoder {
    fun decodeIfBase64Stream(data: String): String =
        if (data.trimStart().startsWith("{")) data else decodeBase64(data)
}
