package unnamed;

/**
 * Each invoke resolves the target again through ProviderSource.resolve.
 */
class ProviderAdapter implements Supplier2{

    private final ProviderSource target;

    public ProviderAdapter(ProviderSource target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ProviderSource.resolve(target);
    }

}
