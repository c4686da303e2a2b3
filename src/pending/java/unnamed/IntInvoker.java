package unnamed;

class IntInvoker implements zt2 {
    private final IntHandlerOwner owner;

    public IntInvoker(IntHandlerOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        // Any Number is accepted; intValue drops fractions and high bits.
        return IntHandlerOwner.handleInt(this.owner, ((Number) obj).intValue());
    }
}
