/*
 * Adapts a Provider6 to Kotlin Function0. invoke returns Provider6.createLazyValue for the held
 * provider.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ZuInvoker implements Function0 {
    private final Provider6 holder;

    public ZuInvoker(Provider6 provider) {
        holder = provider;
    }

    @Override
    public Object invoke() {
        return Provider6.createLazyValue(holder);
    }
}
