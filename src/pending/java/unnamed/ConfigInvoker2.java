package unnamed;

class ConfigInvoker2 implements Supplier2 {
    private final ActionHost.ActionHandler provider;

    public ConfigInvoker2(ActionHost.ActionHandler provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ActionHost.ActionHandler.resolveProvider(provider);
    }
}
