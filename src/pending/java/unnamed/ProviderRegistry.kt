/*
 * Fixed lookup from name to provider; only android_id is known, and any other name gives null.
 */
package unnamed

object ProviderRegistry {
    private val providers: Map<String, ValueProvider<ApiArgs>> = mapOf(
        "android_id" to AndroidIdProvider
    )

    fun findProvider(name: String): ValueProvider<ApiArgs>? {
        return providers[name]
    }
}
