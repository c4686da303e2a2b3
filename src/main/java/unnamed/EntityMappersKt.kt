/*
 * Rebuilds an AnswerQuizParam from its own fields and turns each service RAGAnswerRef into a
 * RagAnswerRef with the same score, title and text.
 */
package unnamed

import com.mitara.aiwriter.service.AIComposeService.RAGAnswerRef

fun AnswerQuizParam.toEntity(): AnswerQuizParam {
    return AnswerQuizParam(
        key,
        type,
        name,
        id,
        value
    )
}

fun List<RAGAnswerRef>.toEntities(): List<RagAnswerRef> {
    return map {
        RagAnswerRef(
            it.score,
            it.title,
            it.text
        )
    }
}
