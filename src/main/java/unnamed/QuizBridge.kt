/*
 * Operations the host implements; checkPayment reports its outcome through a callback.
 */
package unnamed

interface QuizBridge {
    fun openQuiz(quizId:Long, refTitle: String)
    fun shareContent(content: String)
    fun checkPayment(payResult: (Boolean) -> Unit)
    fun reportKnbInfo(knbInfo: KmpKnbInfo)
}
