/*
 * Holds one registry instance, created on first access through Kotlin's synchronized lazy.
 */
package unnamed

class LazySingletonHolder private constructor() : KeyedRegistry<ApiArgs>() {

    companion object {
        private val lazyInstance = lazy {
            LazySingletonHolder()
        }

        val instance: LazySingletonHolder by lazyInstance
    }
}
