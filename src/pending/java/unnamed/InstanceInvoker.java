/*
 * Stateless zero-argument function, shared through INSTANCE, that returns
 * ActionHost.handler.getAction() on every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class InstanceInvoker implements Function0 {
    public static final InstanceInvoker INSTANCE = new InstanceInvoker();

    public InstanceInvoker() {
    }

    @Override
    public Object invoke() {
        return ActionHost.handler.getAction();
    }
}
