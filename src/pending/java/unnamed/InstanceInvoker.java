package unnamed;

/**
 * Shared stateless instance that reads the action from ActionHost.handler at each invoke.
 */
class InstanceInvoker implements Supplier2 {
    public static final InstanceInvoker INSTANCE = new InstanceInvoker();

    public InstanceInvoker() {
    }

    @Override
    public Object invoke() {
        return ActionHost.handler.getAction();
    }
}
