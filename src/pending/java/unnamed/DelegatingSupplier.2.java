/*
 * Adapts a ValueHolder to a Kotlin Function0: every invoke returns ValueHolder.computeValue for
 * the held target.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class  DelegatingSupplier implements Function0 {
   private final ValueHolder target;

    public DelegatingSupplier(ValueHolder target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ValueHolder.computeValue(target);
    }
}
