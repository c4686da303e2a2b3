package unnamed;

class WrappedInvoker implements Supplier2 {

    private final Supplier2 delegate;

    public WrappedInvoker(Supplier2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        // Forwards to SupplierWrappers.invokeWrapped with the held delegate on each call.
        return SupplierWrappers.invokeWrapped(delegate);
    }

}
