/*
 * No-argument Kotlin function that passes the stored ActionHost to
 * ActionHost.ActionHandler.resolve on each invocation and returns the result as Object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ProviderSupplier4 implements Function0 {
    private final ActionHost provider;

    public ProviderSupplier4(ActionHost provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ActionHost.ActionHandler.resolve(provider);
    }
}
