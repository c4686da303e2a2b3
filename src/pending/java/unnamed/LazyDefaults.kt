/*
 * Exposes a lazily created value that resolves to DefaultValue.Default.
 */
package unnamed

object LazyDefaults {
    val defaultLazy: LazyValue<DefaultValue> = LazyValues.create {
        createDefault()
    }

    private fun createDefault(): DefaultValue {
        return DefaultValue.Default
    }
}
