/*
 * Cache implementations for class-keyed factories are chosen by whether java.lang.ClassValue can
 * be loaded, for both plain and parameterized factories.
 */
package unnamed

/**
 * This is evaluated once, when the file initializes; any failure to find the class just makes it
 * false.
 */
private val hasClassValue = runCatching {
    Class.forName("java.lang.ClassValue")
}.isSuccess

internal fun <T> createCache(factory: (ClassRef<*>) -> Resolvable<T>): CachedValue<T> = if (hasClassValue) {
    ScopedFactoryCache(factory)
} else {
    SynchronizedCache(factory)
}

internal fun <T> createParameterizedCache(factory: (ClassRef<Any>, List<FunctionCall>) -> Resolvable<T>): DependencyResolver<T> =
    if (hasClassValue) {
        ParameterizedClassValueCache(factory)
    } else {
        ParameterizedCache(factory)
    }
