/*
 * Zero-argument Kotlin function that returns ConfigStore2.read for the store it was given, so that
 * read can be passed where a Function0 is expected.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DelegatingSupplier2 implements Function0 {

    private final ConfigStore2 store;

    public DelegatingSupplier2(ConfigStore2 store) {
        this.store = store;
    }

    @Override
    public Object invoke() {
        return ConfigStore2.read(store);
    }
}
