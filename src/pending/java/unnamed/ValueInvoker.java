/*
 * Function0 adapter whose invoke returns DataProvider.provideValue for the provider it was built
 * with.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ValueInvoker implements Function0 {
    private final DataProvider owner;

    public ValueInvoker(DataProvider dataProvider) {
        this.owner = dataProvider;
    }

    @Override // unnamed.Function0
    public Object invoke() {
        return DataProvider.provideValue(this.owner);
    }
}
