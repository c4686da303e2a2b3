/*
 * Function0 adapter whose invoke calls ValueOwner.createValue with the stored owner, anew on each
 * call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class OwnerSupplier implements Function0 {
    private final ValueOwner owner;

    public OwnerSupplier(ValueOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ValueOwner.createValue(this.owner);
    }
}
