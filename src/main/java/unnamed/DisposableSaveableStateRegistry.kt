/*
 * Wraps a ValueRegistry and forwards register, contains, getValue and getAllValues to it. dispose
 * only runs the supplied onDispose callback and does nothing to the wrapped registry itself.
 */
package unnamed

class DisposableSaveableStateRegistry(
    private val registry: ValueRegistry,
    private val onDispose: () -> Unit
) : ValueRegistry by(registry) {
    override fun register(key: String, valueProvider: () -> Any): ValueRegistry.Registration =
        this.registry.register(key, valueProvider)

    override fun contains(value: Any): Boolean =
        registry.contains(value)

    override fun getValue(key: String): Any? =
        registry.getValue(key)

    override fun getAllValues(): Map<String, List<Any?>> =
        registry.getAllValues()

    fun dispose() {
        onDispose()
    }
}
