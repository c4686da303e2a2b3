package unnamed;

class  DelegatingSupplier implements Supplier2 {
   private final ValueHolder target;

    public DelegatingSupplier(ValueHolder target) {
        this.target = target;
    }

    /**
     * Delegates on every call; nothing is cached here.
     */
    @Override
    public Object invoke() {
        return ValueHolder.computeValue(target);
    }
}
