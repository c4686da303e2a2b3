/*
 * Provides a value whose default comes from a computation over a ComputeScope, held in a
 * ValueProvider. Binding records whether the bound value is null.
 */
package unnamed

class DefaultProvidedValue<T>(defaultComputation: (ComputeScope) -> T) : z37<T>({
    ComposerKt.OooOo00("Unexpected call to default provider")
}) {

    private val provider = ValueProvider(defaultComputation)

    override fun bind(value: T): ProvidedBinding<T> {
        return ProvidedBinding(this, value, value == null, null, null, null, true)
    }

    override fun getValueProvider(): ValueProvider<T> {
        return provider
    }
}
