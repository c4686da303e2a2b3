/*
 * Finds interceptor and fetcher factories through Java's ServiceLoader and caches each list
 * lazily, so each classpath scan runs at most once, on first access to its property.
 */
package unnamed

import coil3.annotation.InternalCoilApi
import java.util.ServiceLoader

@InternalCoilApi
object ServiceRegistry2 {

    private val interceptorsLazy = lazy { loadInterceptors() }
    private val fetchersLazy = lazy { loadFetchers() }

    val interceptors by interceptorsLazy

    val fetchers by fetchersLazy

    private fun loadInterceptors(): List<PrioritizedFactory> {
        // Searches with the interface's own class loader and drains the iterator into a list, so
        // every provider is loaded here at once.
        val ret = ServiceLoader.load(PrioritizedFactory::class.java, PrioritizedFactory::class.java.classLoader)
            .iterator()
            .asSequence()
            .toList()
        return CollectionUtils.createList(ret)
    }

    private fun loadFetchers(): List<KeyedFetcherFactory<*>> {
        val ret = ServiceLoader.load(KeyedFetcherFactory::class.java, KeyedFetcherFactory::class.java.classLoader)
            .iterator()
            .asSequence()
            .toList()

        return CollectionUtils.createList(ret)
    }
}
