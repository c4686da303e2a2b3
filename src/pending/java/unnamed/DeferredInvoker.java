/*
 * Keeps a handler and a host so that each invoke call runs ActionHost.ActionHandler.create with
 * them, which delays creation until it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DeferredInvoker implements Function0 {
    private final ActionHost.ActionHandler factory;
    private final ActionHost host;

    public DeferredInvoker(ActionHost.ActionHandler handler, ActionHost host) {
        this.factory = handler;
        this.host = host;
    }

    @Override
    public Object invoke() {
        return ActionHost.ActionHandler.create(factory, host);
    }

}
