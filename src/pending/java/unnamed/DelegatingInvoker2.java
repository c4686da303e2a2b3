/*
 * A Function0 whose every invoke resolves the stored provider through ProviderHelper.resolve.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DelegatingInvoker2 implements Function0 {
    private final Resolvable2 provider;

    public DelegatingInvoker2(Resolvable2 provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ProviderHelper.resolve(provider);
    }
}
