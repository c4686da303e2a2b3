/*
 * Each time it is invoked, resolves a UserFeedSource from the stored scope using the stored
 * qualifier and parameters.
 */
package unnamed

class LazyQuizRepoFactory(
  private val scope: Scope,
  private val qualifier: Qualifier2?,
  private val parameters: Function0<*>?,
) : Function0<UserFeedSource> {
  override operator fun invoke(): UserFeedSource =
    scope.get(
      UserFeedSource::class,
      qualifier,
      parameters
    )
}
