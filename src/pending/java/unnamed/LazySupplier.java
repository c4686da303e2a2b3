/*
 * Adapts an ActionHost.ActionHandler to a Kotlin Function0 whose invoke hands it to the static
 * ActionHost.ActionHandler.provideValue.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class LazySupplier implements Function0 {
    public LazySupplier(ActionHost.ActionHandler wrapper) {
        this.factory = wrapper;
    }

    private final ActionHost.ActionHandler factory;

    @Override
    public Object invoke() {
        return ActionHost.ActionHandler.provideValue(factory);
    }
}
