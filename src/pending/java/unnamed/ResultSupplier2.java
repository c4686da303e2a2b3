/*
 * Supplier that defers to ServiceSource.fetch, passing the source captured at construction.
 */
package unnamed;

class ResultSupplier2 implements Supplier {
    private final ServiceSource source;

    public ResultSupplier2(ServiceSource serviceSource) {
        source = serviceSource;
    }

    @Override
    public Object invoke() {
        return ServiceSource.fetch(source);
    }
}
