/*
 * Adapts a ChainFactory to Invokable, so invoke returns whatever ChainFactory.computeValue yields
 * for the owner given at construction.
 */
package unnamed;

// Delegates invoke() to the owning ChainFactory
class NestedCallback implements Invokable {
    private final AsyncChain.ChainFactory owner;

    public NestedCallback(AsyncChain.ChainFactory owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return AsyncChain.ChainFactory.computeValue(owner);
    }
}
