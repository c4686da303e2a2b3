package unnamed;

class HolderInvoker implements xt2 {
    private final PropertyContainer.PropertyReferenceBase holder;

    public HolderInvoker(PropertyContainer.PropertyReferenceBase holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return PropertyContainer.PropertyReferenceBase.create(holder);
    }
}
