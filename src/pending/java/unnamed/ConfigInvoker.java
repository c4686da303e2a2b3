package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Adapts a ProviderHandler into a no-argument function whose invocation returns that handler's
 * provider bundle.
 */
class ConfigInvoker implements Function0 {

    private final ProviderHost.ProviderHandler delegate;

    public ConfigInvoker(ProviderHost.ProviderHandler delegate) {
        this.delegate=delegate;
    }

    @Override
    public Object invoke() {
        // The held handler is passed to a static accessor on each invocation.
        return ProviderHost.ProviderHandler.getProviderBundle(delegate);
    }
}
