/*
 * Holds a target, a handler and a host from construction, then passes all three unchanged to
 * ActionHost.ActionHandler.computeValue whenever invoke runs.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Function0 that postpones ActionHost.ActionHandler.computeValue with the captured arguments until
 * invoke is called.
 */
class ProxyInvocation implements Function0 {
    private final uo4 target;
    private final ActionHost.ActionHandler methodInfo;
    private final ActionHost provider;

    public ProxyInvocation(uo4 target, ActionHost.ActionHandler methodInfo, ActionHost provider) {
        this.target = target;
        this.methodInfo = methodInfo;
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        // No result is stored here, so each invoke call runs computeValue again.
        return ActionHost.ActionHandler.computeValue(target, methodInfo, provider);
    }
}
