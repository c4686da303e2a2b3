/*
 * Adapts a ProviderSource to a no-argument function; each invoke calls ProviderSource.resolve on
 * the target.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ProviderAdapter implements Function0{

    private final ProviderSource target;

    public ProviderAdapter(ProviderSource target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ProviderSource.resolve(target);
    }

}
