/*
 * Kotlin Function0 that defers RefinableLazyType.computeRefined for a fixed Request2 and spec
 * until invoke is called.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class BindingInvoker implements Function0 {
    private final Request2 context;
    private final RefinableLazyType spec;

    public BindingInvoker(Request2 context, RefinableLazyType spec) {
        this.context = context;
        this.spec = spec;
    }

    @Override
    public Object invoke() {
        return RefinableLazyType.computeRefined(context, spec);
    }
}
