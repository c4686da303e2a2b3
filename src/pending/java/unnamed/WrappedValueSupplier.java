/*
 * Adapts a DeferredValue to Invokable: each invoke delegates to DeferredValue.computeValue with
 * the stored owner.
 */
package unnamed;

class WrappedValueSupplier implements Invokable {
    private final DeferredValue owner;

    public WrappedValueSupplier(DeferredValue owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return DeferredValue.computeValue(this.owner);
    }
}
