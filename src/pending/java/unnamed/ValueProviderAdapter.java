package unnamed;

/*unnamed.ValueProviderAdapter*/
class ValueProviderAdapter implements Supplier2 {
    private final ProviderHelper target;

    public ValueProviderAdapter(ProviderHelper providerHelper) {
        this.target = providerHelper;
    }

    /**
     * The value is read through ProviderHelper on every call; nothing is cached here.
     */
    @Override // unnamed.Supplier2
    public Object invoke() {
        return ProviderHelper.getValue(this.target);
    }
}
