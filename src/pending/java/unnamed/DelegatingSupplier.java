/*
 * Produces a value on demand by passing the stored host to ActionHost's static handler.
 */
package unnamed;

class DelegatingSupplier implements Invokable {

    private final ActionHost host;

    public DelegatingSupplier(ActionHost host) {
        this.host = host;
    }

    @Override
    public Object invoke() {
        return ActionHost.handler.handle(host);
    }
}
