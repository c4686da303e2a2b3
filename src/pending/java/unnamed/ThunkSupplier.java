/*
 * A Kotlin zero-argument function bound to one ActionHandler; each invoke returns
 * ActionHost.ActionHandler.computeValue for that handler.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ThunkSupplier implements Function0 {
    private final ActionHost.ActionHandler holder;

    public ThunkSupplier(ActionHost.ActionHandler holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return ActionHost.ActionHandler.computeValue(this.holder);
    }
}
