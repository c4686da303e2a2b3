package unnamed;

/**
 * Each invoke() calls ValueProvider.computeValue again; nothing is computed at construction.
 */
class ProviderSupplier2 implements Supplier2 {
    private final ValueProvider provider;

    public ProviderSupplier2(ValueProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ValueProvider.computeValue(this.provider);
    }
}
