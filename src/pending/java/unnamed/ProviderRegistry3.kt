/*
 * A fixed lookup from provider name to filter, holding one entry.
 */
package unnamed

object ProviderRegistry3 {

    private val providers = mapOf(
        "android_id" to AndroidIdArgsFilter,
    )

    /**
     * An unknown name gives null.
     */
    operator fun get(name: String): Filter<FilterArgs>? {
        return providers[name]
    }
}
