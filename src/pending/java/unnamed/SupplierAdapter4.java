package unnamed;

/**
 * Adapts EventProcessor to Supplier2. Each invoke delegates to provideValue for the held target,
 * with no caching.
 */
class SupplierAdapter4 implements Supplier2 {
    private final EventProcessor target;

    public SupplierAdapter4(EventProcessor target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return EventProcessor.provideValue(target);
    }
}
