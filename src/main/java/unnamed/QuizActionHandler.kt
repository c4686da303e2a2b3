/*
 * Callbacks for opening a quiz reference, showing content or a KnbResult, and requesting a pay
 * result.
 */
package unnamed

import com.bd.librag.KnbResult

interface QuizActionHandler {
    fun openQuizReference(quizId: Long, refTitle: String)
    fun showContent(content: String)
    fun showKnbInfo(knbInfo: KnbResult)
    fun requestPayResult(payResult: (Boolean) -> Unit)
}
