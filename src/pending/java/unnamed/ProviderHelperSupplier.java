/*
 * Kotlin Function0 that calls ProviderHelper.provideValue on the stored target on every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ProviderHelperSupplier implements Function0 {
    private final ProviderHelper target;

    public ProviderHelperSupplier(ProviderHelper provider) {
        target = provider;
    }

    @Override
    public Object invoke() {
        return ProviderHelper.provideValue(target);
    }
}
