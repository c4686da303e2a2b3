/*
 * Supplier that, on each invoke, calls ServiceHost.getService with the host captured at
 * construction.
 */
package unnamed;

class ServiceSupplier implements Supplier {
    private final ServiceHost service;

    public ServiceSupplier(ServiceHost host) {
        this.service = host;
    }

    @Override
    public Object invoke() {
        return ServiceHost.getService(this.service);
    }
}
