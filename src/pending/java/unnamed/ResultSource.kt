/*
 * Contract for fetching an AIQuizEvaluation result for a QuizRequest.
 */
package unnamed

interface ResultSource {
    fun fetch(request: QuizRequest): cm2<ht7<AIQuizEvaluation>>
}
