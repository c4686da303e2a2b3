/*
 * Adapts a factory and provider pair to a Kotlin Function0. Each invoke() calls
 * ProviderHost.Factory.create with both, and this class keeps no result between calls.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DelegateInvoker implements Function0 {
    private final ProviderHost.Factory factory;
    private final ProviderHost provider;

    public DelegateInvoker(ProviderHost.Factory factory, ProviderHost provider) {
        this.factory = factory;
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ProviderHost.Factory.create(factory, provider);
    }
}
