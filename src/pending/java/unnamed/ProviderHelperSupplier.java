package unnamed;

/**
 * Defers ProviderHelper.provideValue on the wrapped provider until invoke.
 */
class ProviderHelperSupplier implements Supplier2 {
    private final ProviderHelper target;

    public ProviderHelperSupplier(ProviderHelper provider) {
        target = provider;
    }

    @Override
    public Object invoke() {
        return ProviderHelper.provideValue(target);
    }
}
