package unnamed;

class SettingsInvoker implements Supplier2 {

    private final ActionHost.ActionHandler delegate;

    public SettingsInvoker(ActionHost.ActionHandler delegate) {
        this.delegate=delegate;
    }

    @Override
    public Object invoke() {
        // Each call reads the bundle from the delegate again; nothing is cached.
        return ActionHost.ActionHandler.getActionBundle(delegate);
    }
}
