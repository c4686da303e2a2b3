/*
 * Adapts a ValueProvider to a Kotlin Function0, computing its value only when invoke is called.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ProviderSupplier2 implements Function0 {
    private final ValueProvider provider;

    public ProviderSupplier2(ValueProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ValueProvider.computeValue(this.provider);
    }
}
