/*
 * Supplier that defers one AsyncChain step: invoke calls AsyncChainStep.runStep with the stored
 * step and its owning chain and returns the result.
 */
package unnamed;

class ProviderBridge implements Supplier {
    private final AsyncChain.AsyncChainStep factory;
    private final AsyncChain owner;

    public ProviderBridge(AsyncChain.AsyncChainStep provider, AsyncChain innerChain) {
        this.factory = provider;
        this.owner = innerChain;
    }

    @Override
    public Object invoke() {
        return AsyncChain.AsyncChainStep.runStep(this.factory, this.owner);
    }
}
