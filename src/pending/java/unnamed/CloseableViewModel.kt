/*
 * Base class that owns a CloseableRegistry, built from an optional coroutine scope and any initial
 * closeables, and passes add and lookup calls through to it. clear empties the registry first and
 * then calls onCleared, so the subclass hook runs after that.
 */
package unnamed

import androidx.annotation.MainThread
import java.io.Closeable

public abstract class CloseableViewModel {
    private val impl: CloseableRegistry?

    public constructor(viewModelScope: CoroutineScope) {
        impl = CloseableRegistry(viewModelScope)
    }

    public constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) {
        impl = CloseableRegistry(viewModelScope, *closeables)
    }

    /**
     * DeprecationLevel.HIDDEN keeps this overload out of source resolution, so Closeable arguments
     * resolve to the AutoCloseable overload.
     */
    @Deprecated(message = "Replaced by `AutoCloseable` overload.", level = DeprecationLevel.HIDDEN)
    public constructor(vararg closeables: Closeable) {
        impl = CloseableRegistry(*closeables)
    }

    public constructor(vararg closeables: AutoCloseable) {
        impl = CloseableRegistry(*closeables)
    }

    public constructor() {
        impl = CloseableRegistry()
    }

    @Deprecated(message = "Replaced by `AutoCloseable` overload.", level = DeprecationLevel.HIDDEN)
    public open fun addCloseable(closeable: Closeable) {
        impl?.addCloseable(closeable)
    }

    @MainThread
    internal fun clear() {
        impl?.clear()
        onCleared()
    }

    public fun <T : AutoCloseable> getCloseable(key: String): T? {
        return impl?.getCloseable<T>(key)
    }

    protected open fun onCleared() {}

    public open fun addCloseable(closeable: AutoCloseable) {
        impl?.addCloseable(closeable)
    }

    /**
     * Only entries added under a key can later be found through getCloseable.
     */
    public fun addCloseable(key: String, closeable: AutoCloseable) {
        impl?.putCloseable(key, closeable)
    }
}
