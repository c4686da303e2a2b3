/*
 * Fetches models from RegistryImpl's instance, looked up lazily without synchronization.
 */
package unnamed

import kotlin.LazyThreadSafetyMode.NONE

object ServiceRegistry {

    private val impl by lazy(NONE) { RegistryImpl.instance }

    @JvmStatic
    fun getModels(): List<Model> = impl.getModels()
}
