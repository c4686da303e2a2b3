/*
 * Supplier whose invoke passes the stored InstallClient to InstallClient.resolveSource and returns
 * the result.
 */
package unnamed;

class CachedValueSupplier implements Supplier {
    private final InstallClient source;

    public CachedValueSupplier(InstallClient source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return InstallClient.resolveSource(source);
    }
}
