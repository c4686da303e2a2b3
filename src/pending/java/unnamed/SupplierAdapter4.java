package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Adapts EventProcessor to Function0. Each invoke delegates to provideValue for the held target,
 * with no caching.
 */
class SupplierAdapter4 implements Function0 {
    private final EventProcessor target;

    public SupplierAdapter4(EventProcessor target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return EventProcessor.provideValue(target);
    }
}
