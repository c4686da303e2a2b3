/*
 * Adapts SupplierOwner.supplyValue to a Kotlin no-argument function bound to one owner.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class MsInvoker implements Function0 {
    private final SupplierOwner delegate;

    public MsInvoker(SupplierOwner delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        return SupplierOwner.supplyValue(delegate);
    }
}
