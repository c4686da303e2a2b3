/*
 * Wraps a later call as a Kotlin no-argument function; invoke returns whatever invokeAction
 * returns, and each call runs it again with the same two stored references.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Defers ActionHandler.invokeAction with the owner and callback captured at construction.
 */
class CallbackInvoker implements Function0 {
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
