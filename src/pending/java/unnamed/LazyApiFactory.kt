/*
 * Each time it is invoked, resolves a ContentRepository from the stored scope using the stored
 * qualifier and parameters.
 */
package unnamed

class LazyApiFactory(
  private val scope: Scope,
  private val qualifier: Qualifier2?,
  private val parameters: Function0<*>?,
) : Function0<ContentRepository> {
  override operator fun invoke(): ContentRepository =
    scope.get(ContentRepository::class, qualifier, parameters)
}
