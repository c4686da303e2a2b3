/*
 * Zero-argument function that returns kf4.getValue for the kf4 instance captured at construction,
 * on every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class FieldBoundInvoker implements Function0 {
    private final kf4 target;

    public FieldBoundInvoker(kf4 target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return kf4.getValue(this.target);
    }
}
