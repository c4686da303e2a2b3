/*
 * Adapts a ProviderSource to a Kotlin Function0 whose invoke returns ProviderSource.fetch on it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ProviderInvoker3 implements Function0 {
    private final ProviderSource target;
    public ProviderInvoker3(ProviderSource target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ProviderSource.fetch(target);
    }

}
