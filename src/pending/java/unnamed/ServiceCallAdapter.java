package unnamed;

class ServiceCallAdapter implements Supplier2 {
    private final ServiceHolder owner;

    public ServiceCallAdapter(ServiceHolder holder) {
        owner = holder;
    }

    @Override
    public Object invoke() {
        return ServiceHolder.resolve(owner);
    }
}
