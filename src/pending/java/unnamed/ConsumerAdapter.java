package unnamed;

/**
 * Casts each incoming object to RawEvent; any other type throws ClassCastException.
 */
class ConsumerAdapter implements zt2 {
    private final ConsumerOwner owner;

    public ConsumerAdapter(ConsumerOwner gs) {
        this.owner = gs;
    }

    @Override
    public Object invoke(Object obj) {
        return ConsumerOwner.handleEvent(this.owner, (RawEvent) obj);
    }
}
