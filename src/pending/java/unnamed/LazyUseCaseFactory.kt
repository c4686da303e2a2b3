/*
 * Each time it is invoked, resolves a QuizRepository2 from the stored scope using the stored
 * qualifier and parameters.
 */
package unnamed

class LazyUseCaseFactory(
  private val scope: Scope,
  private val qualifier: Qualifier2?,
  private val parameters: Function0<*>?,
) : Function0<QuizRepository2> {
  override operator fun invoke(): QuizRepository2 =
    scope.get(
      QuizRepository2::class,
      qualifier,
      parameters
    )
}
