/*
 * Zero-argument Kotlin function that hands its stored Registry2 to Registry2.supplySource on each
 * invoke and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class SourceSupplier implements Function0 {
    private final Registry2 source;

    public SourceSupplier(Registry2 registry2) {
        this.source = registry2;
    }

    @Override // unnamed.Function0
    public Object invoke() {
        return Registry2.supplySource(this.source);
    }
}
