/*
 * Gives implementers a dispatcher scope read from ScopeContextHolder's default context on each
 * access.
 */
package unnamed

interface DispatcherProvider {
    val dispatcher: Scope get() = ScopeContextHolder.defaultContext().get()
}
