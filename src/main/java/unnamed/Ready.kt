/*
 * A Supplier that also exposes a flag saying whether it is ready.
 */
package unnamed

interface Ready<T> : Supplier<T> {
    val isReady: Boolean
}
