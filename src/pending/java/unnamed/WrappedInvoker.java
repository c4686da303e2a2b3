/*
 * Kotlin no-argument function that routes each call of the captured function through
 * SupplierWrappers.invokeWrapped.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class WrappedInvoker implements Function0 {

    private final Function0 delegate;

    public WrappedInvoker(Function0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        return SupplierWrappers.invokeWrapped(delegate);
    }

}
