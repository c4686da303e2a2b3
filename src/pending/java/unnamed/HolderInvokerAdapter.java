/*
 * Supplier that calls ServiceModule.ServiceFactory.create with the stored factory, passed as the
 * argument, each time invoke runs.
 */
package unnamed;

class HolderInvokerAdapter implements Supplier {

    private final ServiceModule.ServiceFactory holder;

    public HolderInvokerAdapter(ServiceModule.ServiceFactory holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return ServiceModule.ServiceFactory.create(this.holder);
    }
}
