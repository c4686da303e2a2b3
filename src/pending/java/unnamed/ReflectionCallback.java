package unnamed;

// Delegates invoke() to the owning ArHolder
class ReflectionCallback implements Invokable {
    private final ArHolder owner;

    public ReflectionCallback(ArHolder owner) {
        this.owner = owner;
    }

    /**
     * Each call asks ArHolder.computeValue again; nothing is cached here.
     */
    @Override
    public Object invoke() {
        return ArHolder.computeValue(owner);
    }
}
