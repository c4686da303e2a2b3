package unnamed;

class MsInvoker implements Supplier2 {
    private final SupplierOwner delegate;

    public MsInvoker(SupplierOwner delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        // Forwards to the static SupplierOwner.supplyValue with the held delegate on each call.
        return SupplierOwner.supplyValue(delegate);
    }
}
