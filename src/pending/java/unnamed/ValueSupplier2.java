/*
 * Supplies a value on demand by reading it from the held DataSource3 through DataSource3.getValue.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ValueSupplier2 implements Function0 {

    private final DataSource3 source;

    public ValueSupplier2(DataSource3 source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return DataSource3.getValue(this.source);
    }
}
