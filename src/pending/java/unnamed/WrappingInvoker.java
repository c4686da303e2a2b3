package unnamed;

class WrappingInvoker
implements zt2<uo4, Void> {
    private final zt2 delegate;

    public WrappingInvoker(zt2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Void invoke(uo4 descriptor) {
        return MethodDispatcher.invokeWith(this.delegate, descriptor);
    }
}
