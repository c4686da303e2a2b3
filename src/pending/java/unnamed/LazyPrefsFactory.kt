/*
 * Each time it is invoked, resolves a KnbBridge from the stored scope using the stored qualifier
 * and parameters.
 */
package unnamed

class LazyPrefsFactory(
  private val scope: Scope,
  private val qualifier: Qualifier2?,
  private val parameters: Function0<*>?,
) : Function0<KnbBridge> {
  override operator fun invoke(): KnbBridge =
    scope.get(KnbBridge::class, qualifier, parameters)
}
