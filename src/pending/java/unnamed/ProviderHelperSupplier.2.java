/*
 * Kotlin Function0 adapter whose invoke returns ProviderHelper.getProvider for the ProviderHelper
 * captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ProviderHelperSupplier implements Function0 {

    private final ProviderHelper target;

    public ProviderHelperSupplier(ProviderHelper target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ProviderHelper.getProvider(target);
    }
}
