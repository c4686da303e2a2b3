/*
 * Each time it is invoked, resolves a KnbInfoHandler from the stored scope using the stored
 * qualifier and parameters.
 */
package unnamed

class LazyClockFactory(
  private val scope: Scope,
  private val qualifier: Qualifier2?,
  private val parameters: Function0<*>?,
) : Function0<KnbInfoHandler> {
  override operator fun invoke(): KnbInfoHandler =
    scope.get(KnbInfoHandler::class, qualifier, parameters)
}
