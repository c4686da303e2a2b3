package unnamed;

class OwnerSupplier implements xt2 {
    private final ValueOwner owner;

    public OwnerSupplier(ValueOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Every call passes the held owner to createValue; nothing is cached here.
        return ValueOwner.createValue(this.owner);
    }
}
