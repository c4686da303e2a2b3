/*
 * Wraps TdService.computeValue for the held owner as a no-argument function, recomputed on each
 * invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class OwnerInvoker2 implements Function0 {
    private final TdService owner;

    public OwnerInvoker2(TdService owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return TdService.computeValue(this.owner);
    }
}
