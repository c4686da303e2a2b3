/*
 * Adapts an ArHolder.Builder to Producer, so each invoke calls ArHolder.Builder.build on it.
 */
package unnamed;

class SupplierAdapter3
implements Producer {
    private final ArHolder.Builder builder;

    public SupplierAdapter3(ArHolder.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Object invoke() {
        return ArHolder.Builder.build(this.builder);
    }
}
