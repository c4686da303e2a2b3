/*
 * Dispatcher provider that also supplies a Scope through getSource.
 */
package unnamed

interface ValueProvider : DispatcherProvider {

    fun getSource(): Scope
}
