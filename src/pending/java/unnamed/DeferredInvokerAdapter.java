/*
 * Supplier that defers a call to DeferredOwner.compute with the stored owner and cache factory
 * until invoke runs; each invoke calls it again.
 */
package unnamed;

class DeferredInvokerAdapter implements Supplier {

    private final DeferredOwner owner;
    private final ConcurrentCacheFactory source;

    public DeferredInvokerAdapter(DeferredOwner owner, ConcurrentCacheFactory source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public Object invoke() {
        return DeferredOwner.compute(this.owner, this.source);
    }
}
