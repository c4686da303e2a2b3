/*
 * A Kotlin Function0 adapter whose invoke calls ActionHost.ActionHandler.resolve on the stored
 * handler every time, without caching the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class LazyValueSupplier implements Function0 {
    private final ActionHost.ActionHandler supplier;

    public LazyValueSupplier(ActionHost.ActionHandler supplier) {
        this.supplier = supplier;
    }

    @Override
    public Object invoke() {
        return ActionHost.ActionHandler.resolve(this.supplier);
    }
}
