/*
 * Wraps a supplier function in a ProviderWrapper of the same type.
 */
package unnamed

public fun <T : Any?> wrapProvider(supplier: Function0<out T>): ProviderWrapper<T> = ProviderWrapper(supplier)
