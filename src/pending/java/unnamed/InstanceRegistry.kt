/*
 * Keeps a registry of instance factories keyed by mapping strings, plus a pending set of instance
 * holders keyed by hash code. loadModules fills both from each module, and deleteModules closes
 * and removes factories by the module's keys. Lookups build a key with IndexKeys and read the
 * factory map. createAllInstances empties the pending set and calls get on each holder with a
 * context built from the logger and the root scope id.
 */
package unnamed

import org.koin.core.annotation.KoinInternalApi

/**
 * ## InstanceRegistry
 *
 * This class is holding the Koin instances in instance factories
 */
class InstanceRegistry(
    private val koin: Koin,
) {
    private val factories: MutableMap<String, InstanceFactory<*>> = MapFactory.create()
    /**
     * Holders with equal hash codes share one entry, so a later one replaces an earlier one; the
     * map is emptied by createAllInstances.
     */
    private val instances: HashMap<Int, InstanceHolder<*>> = HashMap()

    private fun indexInstances(module: ModuleDefinition) {
        module.instances.forEach {
            instances[it.hashCode()] = it
        }
    }

    private fun createInstances(instances: Collection<InstanceHolder<*>>) {
        val instanceContext = ScopedLogConfig(koin.logger, koin.rootScope.id)
        instances.forEach {
            // The returned value is discarded; only the effect of calling get matters here.
            it.get(instanceContext)
        }
    }

    @OptIn(KoinInternalApi::class)
    private fun indexFactories(module: ModuleDefinition, allowOverride: Boolean) {
        module.factories.forEach { entry ->
            registerFactory(allowOverride, entry.key, entry.value)
        }
    }

    private fun removeFactories(module: ModuleDefinition) {
        module.factories.keys.forEach { key ->
            if (factories.containsKey(key)) {
                // The factory is closed before its entry is removed, so it is not left open once
                // it is out of the map.
                factories[key]?.close()
                factories.remove(key)
            }
        }
    }

    /**
     * Save definition mapping
     * @param mapping
     * @param factory
     */
    @KoinInternalApi
    fun registerFactory(
        allowOverride: Boolean,
        mapping: String,
        factory: InstanceFactory<*>,
        logWarning: Boolean = true,
    ) {
        // A duplicate mapping without allowOverride goes to DefinitionErrors.overrideError; with
        // allowOverride the new factory replaces the old one at the assignment below.
        if (factories.containsKey(mapping)) {
            if (!allowOverride) {
                DefinitionErrors.overrideError(factory, mapping)
            } else if (logWarning) {
                koin.logger.warn("(+) override index '$mapping' -> '${factory.beanDefinition}'")
            }
        }
        koin.logger.debug("(+) index '$mapping' -> '${factory.beanDefinition}'")
        factories[mapping] = factory
    }

    fun createAllInstances() {
        val list = instances.values.toMutableList()
        // The map is cleared before creation, so a second call creates nothing unless loadModules
        // has added holders in between.
        instances.clear()
        createInstances(list)
    }

    fun closeScope(scope: Scope) {
        // Only factories that implement ScopeCloseable are told about the closing scope; other
        // factories are skipped.
        factories.values.filterIsInstance<ScopeCloseable>().forEach { factory ->
            factory.close(scope)
        }
    }

    fun loadModules(modules: Set<ModuleDefinition>, allowOverride: Boolean) {
        modules.forEach {
            indexFactories(it, allowOverride)
            indexInstances(it)
        }
    }

    fun findFactory(
        clazz: ClassRef<*>,
        qualifier: Qualifier?,
        scopeQualifier: Qualifier,
    ): InstanceFactory<*>? {
        val key = IndexKeys.key(clazz, qualifier, scopeQualifier)
        return factories[key]
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> resolveInstance(
        qualifier: Qualifier?,
        clazz: ClassRef<*>,
        scopeQualifier: Qualifier,
        instanceContext: ScopedLogConfig,
    ): T? {
        // The cast is unchecked and returns null when no factory matches the key.
        return findFactory(clazz, qualifier, scopeQualifier)?.get(instanceContext) as T?
    }

    fun countFactories(): Int = factories.size

    fun deleteModules(modules: Set<ModuleDefinition>) {
        modules.forEach {
            removeFactories(it)
        }
    }
}
