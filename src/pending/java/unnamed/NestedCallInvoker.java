package unnamed;

/**
 * Captures host and entry; resolution happens on each invoke, not at construction.
 */
class NestedCallInvoker implements Supplier2 {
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
