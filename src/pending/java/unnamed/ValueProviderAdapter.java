/*
 * Adapts a ProviderHelper into a Kotlin Function0: each invoke passes the held target to the
 * static ProviderHelper.getValue.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
/*unnamed.ValueProviderAdapter*/
class ValueProviderAdapter implements Function0 {
    private final ProviderHelper target;

    public ValueProviderAdapter(ProviderHelper providerHelper) {
        this.target = providerHelper;
    }

    @Override // unnamed.Function0
    public Object invoke() {
        return ProviderHelper.getValue(this.target);
    }
}
