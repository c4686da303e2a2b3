/*
 * Holds a factory and a chain so that invoke can later pass both to AsyncChain.Factory.resolve and
 * return its result.
 */
package unnamed;

class ResolveTask implements ResultSupplier {
    private final AsyncChain.Factory first;
    private final AsyncChain second;

    public ResolveTask(AsyncChain.Factory first, AsyncChain second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        return AsyncChain.Factory.resolve(first, second);
    }
}
