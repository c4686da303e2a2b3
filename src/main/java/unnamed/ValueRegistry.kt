/*
 * Declares a registry from string keys to lazily supplied values, where each register call hands
 * back a Registration that offers unregister.
 */
package unnamed

@Suppress("unused")
interface ValueRegistry {
    fun getValue(key: String): Any?
    fun getAllValues(): Map<String, List<Any?>>
    fun register(key: String, valueProvider: Function0<Any>): Registration
    fun contains(value: Any): Boolean

    interface Registration {
        fun unregister()
    }
}
