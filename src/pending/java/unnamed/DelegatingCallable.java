package unnamed;

class DelegatingCallable implements Supplier2 {
    private final ValueSource owner;

    public DelegatingCallable(ValueSource owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ValueSource.createValue(owner);
    }
}
