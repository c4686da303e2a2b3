package unnamed;

/** Returns the value created by {@link SupplierDefaults}. */
class DefaultSupplier implements ObjectFactory {

    /**
     * Shared instance; every invoke() call still goes through create().
     */
    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    @Override
    public Object invoke() {
        return SupplierDefaults.Companion.create();
    }

    public DefaultSupplier() {}
}
