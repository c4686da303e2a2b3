/*
 * Supplier that creates its value on each invoke through ServiceLocator.ServiceFactory.create,
 * passing the factory and locator captured at construction.
 */
package unnamed;

class SupplierProxy implements Supplier {
    private final ServiceLocator.ServiceFactory factory;
    private final ServiceLocator locator;

    public SupplierProxy(ServiceLocator.ServiceFactory serviceFactory, ServiceLocator serviceLocator) {
        factory = serviceFactory;
        locator = serviceLocator;
    }

    @Override
    public Object invoke() {
        return ServiceLocator.ServiceFactory.create(factory, locator);
    }
}
