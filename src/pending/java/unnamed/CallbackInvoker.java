package unnamed;

/**
 * Defers ActionHandler.invokeAction with the owner and callback captured at construction.
 */
class CallbackInvoker implements xt2 {
    private final ActionHost owner;
    private final ActionHost.ActionHandler callback;

    public CallbackInvoker(ActionHost owner, ActionHost.ActionHandler callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        return ActionHost.ActionHandler.invokeAction(this.owner, this.callback);
    }
}
