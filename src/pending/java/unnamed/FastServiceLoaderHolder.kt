/*
 * Resolves the main dispatcher once, when this object is first initialized. The init block runs
 * first because it is declared before the property. Every DispatcherFactory is then loaded through
 * ServiceLoader, and the one with the highest priority is used to create a dispatcher. A missing
 * factory, a null result or any thrown error falls back to createMissingDispatcher.
 */
package unnamed

import java.util.ServiceLoader

object FastServiceLoaderHolder {

    init {
        // The property is read here, but its value is not used.
        systemProp("kotlinx.coroutines.fast.service.loader", true)
    }

    @JvmField
    val loadedDispatcher: MainDispatcher = loadDispatcher()

    private fun loadDispatcher(): MainDispatcher {
        return try {
            // Uses the factory interface's own class loader and drains the iterator eagerly, so
            // provider loading errors surface inside this try.
            val providers = ServiceLoader.load(DispatcherFactory::class.java, DispatcherFactory::class.java.classLoader)
                .iterator().asSequence().toList()
            // On an empty provider list this is null, which leads straight to the fallback below.
            val factory = providers.maxByOrNull { it.priority }
            if (factory != null) {
                val dispatcher = tryCreateDispatcher(factory, providers)
                if (dispatcher != null) {
                    return dispatcher
                }
            }
            createMissingDispatcher()
        } catch (e: Throwable) {
            createMissingDispatcher(e)
        }
    }
}
