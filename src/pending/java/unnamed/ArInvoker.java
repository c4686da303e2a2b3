/*
 * Adapts an ArHolder to Kotlin Function0. invoke returns ArHolder.createLazyValue for the held
 * holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ArInvoker implements Function0 {
    private final ArHolder source;

    public ArInvoker(ArHolder holder) {
        source = holder;
    }

    @Override
    public Object invoke() {
        return ArHolder.createLazyValue(source);
    }
}
