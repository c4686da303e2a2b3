/*
 * Declares a suspending callback that receives a list of DocEntity results.
 */
package unnamed

interface QuizCallback {
  suspend fun onResult(
    quizs: List<DocEntity>
  )
}
