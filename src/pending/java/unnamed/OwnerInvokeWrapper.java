/*
 * Adapts UnaryFunction to ConfigLoader.handleRequest, passing the stored loader and casting the
 * argument to Request2.
 */
package unnamed;

class OwnerInvokeWrapper implements UnaryFunction {

    private final ConfigLoader owner;

    public OwnerInvokeWrapper(ConfigLoader pr) {
        this.owner = pr;
    }

    @Override
    public Object invoke(Object param) {
        return ConfigLoader.handleRequest(owner, (Request2) param);
    }
}
