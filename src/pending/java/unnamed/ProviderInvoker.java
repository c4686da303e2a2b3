/*
 * Wraps a ProfileConverter as a no-argument Kotlin function whose invoke calls
 * ProfileConverter.resolveProfile on it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ProviderInvoker implements Function0 {

    private final ProfileConverter owner;

    public ProviderInvoker(final ProfileConverter owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ProfileConverter.resolveProfile(owner);
    }
}
