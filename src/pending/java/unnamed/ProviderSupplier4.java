package unnamed;

class ProviderSupplier4 implements Supplier2 {
    private final ActionHost provider;

    public ProviderSupplier4(ActionHost provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        // Resolved on every invoke, not once at construction.
        return ActionHost.ActionHandler.resolve(provider);
    }
}
