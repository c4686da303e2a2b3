/*
 * A zero-argument function that returns DataSource3.supplyValue for the source captured at
 * construction.
 */
package unnamed;

class ValueSupplier implements NullaryFunction {
    private final DataSource3 source;

    public ValueSupplier(DataSource3 dataSource3) {
        this.source = dataSource3;
    }

    @Override
    public Object invoke() {
        return DataSource3.supplyValue(this.source);
    }
}
