/*
 * Wraps an ArHolder as a no-argument Kotlin function that returns ArHolder.ConfigHelper.provide
 * for that holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class SupplierAdapter2 implements Function0 {
    private final ArHolder owner;

    public SupplierAdapter2(ArHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ArHolder.ConfigHelper.provide(this.owner);
    }
}
