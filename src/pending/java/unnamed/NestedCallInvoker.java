/*
 * Zero-argument function that captures a host and one of its entries, and returns
 * ProviderHost.Entry.resolve for that pair each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class NestedCallInvoker implements Function0 {
    private final ProviderHost host;
    private final ProviderHost.Entry entry;

    public NestedCallInvoker(ProviderHost host, ProviderHost.Entry entry) {
        this.host = host;
        this.entry = entry;
    }

    @Override
    public Object invoke() {
        return ProviderHost.Entry.resolve(this.host, this.entry);
    }
}
