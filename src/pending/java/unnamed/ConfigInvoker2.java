/*
 * Wraps a stored ActionHandler as a no-argument Kotlin function whose each invocation returns
 * ActionHandler.resolveProvider applied to that handler.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ConfigInvoker2 implements Function0 {
    private final ActionHost.ActionHandler provider;

    public ConfigInvoker2(ActionHost.ActionHandler provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ActionHost.ActionHandler.resolveProvider(provider);
    }
}
